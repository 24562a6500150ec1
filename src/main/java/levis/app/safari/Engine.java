/*
 * Owns a native GL bridge and the fixed set of asset paths derived from one base directory. The
 * constructor creates the bridge, passes it the generation mode from AppController and initialises
 * it before building the paths. Later code reaches the bridge and paths only through the getters.
 */
package levis.app.safari;

import com.apptly.glJni.GL2JNILib;

import levis.app.utils.AppController;

public class Engine {

    protected GL2JNILib gl = null;
    protected String basePath = null;

    protected String faceMeshPath = null;
    protected String brftMeshPath = null;
    protected String ageMorphMeshPath = null;
    protected String morphPointPath = null;
    protected String teethPath  = null;
    protected String teethOldPath = null;

    /**
     * Each Engine creates and initialises its own GL2JNILib instance, so building a second Engine
     * initialises a second bridge.
     */
    public Engine(final String basePath) {
        this.basePath = basePath;

        this.gl = new GL2JNILib();

        this.gl.setGenMode(
                AppController.getGenMode()
        );

        this.gl.initJNI();

        // Paths are joined with no separator, so basePath must end with one: "/data/x/" gives
        // "/data/x/face_mesh.bin".
        this.faceMeshPath = this.basePath + "face_mesh.bin";
        this.brftMeshPath = this.basePath + "brft_mesh.bin";
        this.ageMorphMeshPath = this.basePath + "age_mrph_mesh.bin";
        this.morphPointPath = this.basePath + "mrph_point.txt";
        this.teethPath = this.basePath + "teeth.tga";
        this.teethOldPath = this.basePath + "teeth_old.tga";
    }

    public final GL2JNILib getGl() {
        return this.gl;
    }

    public final String getBasePath() {
        return this.basePath;
    }

    public final String getFaceMeshPath() {
        return this.faceMeshPath;
    }

    public final String getBrftMeshPath() {
        return this.brftMeshPath;
    }

    public final String getAgeMorphMeshPath() {
        return this.ageMorphMeshPath;
    }

    public final String getMorphPointPath() {
        return this.morphPointPath;
    }

    public final String getTeethPath() {
        return this.teethPath;
    }

    public final String getTeethOldPath() {
        return this.teethOldPath;
    }
}
