// Stand-in for the device's GL10 (not rebuilt): glReadPixels returns the engine stand-in's current frame; other calls do nothing.
package com.apptly.glJni;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GL10Frame {
    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glReadPixels")) {
                ((IntBuffer) args[6]).put(GL2JNILib.readFrame((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]));
            }
            return null;
        });
    }
}
