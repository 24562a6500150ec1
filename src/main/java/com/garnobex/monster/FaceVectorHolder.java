/*
 * Holds the face vectors and a detected flag for the shared AppConfig. reset clears only the flag
 * and leaves the vectors in place.
 */
package com.garnobex.monster;

import levis.app.factory.FaceVectors;

public final class FaceVectorHolder {
    FaceVectors faceVectors;
    boolean detected;

    public final FaceVectors getFaceVectors() {
        return faceVectors;
    }

    public final void setFaceVectors(FaceVectors faceVectors) {
        this.faceVectors = faceVectors;
    }

    public final boolean getDetected() {
        return detected;
    }

    public final void reset() {
        detected = false;
    }
}
