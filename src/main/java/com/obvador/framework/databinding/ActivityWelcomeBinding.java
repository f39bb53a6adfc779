/*
 * Gives typed access to the welcome layout. inflate builds the view tree without a parent and
 * looks up the version TextView once; getRoot returns that tree for use as the content view.
 */
package com.obvador.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.obvador.framework.R;

/** View binding of activity_welcome.xml. */
public final class ActivityWelcomeBinding implements ViewBinding {
    private final View root;
    public final TextView version;

    private ActivityWelcomeBinding(View root, TextView version) {
        this.root = root;
        this.version = version;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        // No parent is given, so layout params of the XML root are not applied. version is null if
        // the layout has no view with that id.
        View root = inflater.inflate(R.layout.activity_welcome, null, false);
        return new ActivityWelcomeBinding(root, root.findViewById(R.id.version));
    }
}
