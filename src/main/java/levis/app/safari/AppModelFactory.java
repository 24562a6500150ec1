/*
 * Builds a Model by reflection, reading the concrete class name from a string resource so the
 * class is not compiled in here. Both factory methods resolve the class in the same way, look up a
 * public constructor with an exact parameter list and invoke it. Any lookup, cast or constructor
 * failure is thrown to the caller.
 */
package levis.app.safari;

import android.content.Context;
import android.graphics.Bitmap;

import com.garnobex.monster.R;

import levis.app.factory.Effect;
import levis.app.factory.FaceVectors;

public class AppModelFactory {

    /**
     * Class.forName throws if the resource names a class that cannot be loaded; the result is not
     * checked against Model until the cast in the callers.
     */
    private static Class<?> loadModelClass(Context context) throws Exception {
        return Class.forName(context.getResources().getString(R.string.blazar_model_implementation));
    }

    /**
     * Instantiates a Model class using reflection
     */
    public static Model createModel(
            final Context context, final String basePath) throws Exception {
        final Class<?> modelClass = loadModelClass(context);

        return (Model) modelClass.getConstructor(
                Context.class,
                String.class
        ).newInstance(
                context,
                basePath
        );
    }

    /**
     * Instantiates a Model class using reflection
     */
    public static Model createModelForFace(
            final Context context,
            final String basePath,
            final Bitmap faceBitmap,
            final FaceVectors faceVectors,
            final Effect effect,
            final boolean applyHair
    ) throws Exception {
        final Class<?> modelClass = loadModelClass(context);

        // The lookup uses boolean.class, so the implementation must declare a primitive boolean
        // parameter and not Boolean; newInstance unboxes applyHair to fit it.
        return (Model) modelClass.getConstructor(
                Context.class,
                String.class,
                Bitmap.class,
                FaceVectors.class,
                Effect.class,
                boolean.class
        ).newInstance(
                context,
                basePath,
                faceBitmap,
                faceVectors,
                effect,
                applyHair
        );
    }
}
