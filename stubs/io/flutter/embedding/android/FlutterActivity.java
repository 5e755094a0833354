// Stand-in for the Flutter embedding's FlutterActivity (the Flutter engine is not served here):
// a plain Activity that makes a FlutterEngine and runs configureFlutterEngine when it is created.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    /** Subclasses register their method channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The engine made in onCreate (public here so that a caller can reach its channels). */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
