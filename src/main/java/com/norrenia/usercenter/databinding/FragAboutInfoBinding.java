/*
 * Gives typed access to nine views of the frag_about_info layout, whose root is a RelativeLayout.
 * inflate builds the tree and passes it to bind. bind looks up each view by id and throws on the
 * first one that is absent, so a returned binding always has every field set. There are no
 * variables and nothing is rebound; the fields are fixed once built.
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrenia.usercenter.R;

public final class FragAboutInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView appCopyright;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final LinearLayout checkVersionLl;

    @NonNull
    public final TextView checkVersionText;

    @NonNull
    public final LinearLayout internetLicenseLl;

    @NonNull
    public final TextView internetLicenseTextV;

    @NonNull
    public final TextView jbrxTextV;

    @NonNull
    public final ImageView logoImg;

    @NonNull
    public final LinearLayout versionIntro;

    /**
     * Private, so instances come only from bind, which has already found every view.
     */
    private FragAboutInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView appCopyright,
            @NonNull TextView appVersion, @NonNull LinearLayout checkVersionLl,
            @NonNull TextView checkVersionText, @NonNull LinearLayout internetLicenseLl,
            @NonNull TextView internetLicenseTextV, @NonNull TextView jbrxTextV,
            @NonNull ImageView logoImg, @NonNull LinearLayout versionIntro) {
        this.rootView = rootView;
        this.appCopyright = appCopyright;
        this.appVersion = appVersion;
        this.checkVersionLl = checkVersionLl;
        this.checkVersionText = checkVersionText;
        this.internetLicenseLl = internetLicenseLl;
        this.internetLicenseTextV = internetLicenseTextV;
        this.jbrxTextV = jbrxTextV;
        this.logoImg = logoImg;
        this.versionIntro = versionIntro;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragAboutInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_about_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragAboutInfoBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. When a lookup fails, this variable still names
        // the missing view after the block is left.
        int id;
        // The labeled block is the single failure exit: any break skips the constructor call and
        // falls through to the exception below.
        missingId: {
            id = R.id.app_copyright;
            TextView appCopyright = rootView.findViewById(id);
            if (appCopyright == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView appVersion = rootView.findViewById(id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.check_version_ll;
            LinearLayout checkVersionLl = rootView.findViewById(id);
            if (checkVersionLl == null) {
                break missingId;
            }

            id = R.id.check_version_text;
            TextView checkVersionText = rootView.findViewById(id);
            if (checkVersionText == null) {
                break missingId;
            }

            id = R.id.internet_license_ll;
            LinearLayout internetLicenseLl = rootView.findViewById(id);
            if (internetLicenseLl == null) {
                break missingId;
            }

            id = R.id.internet_license_textV;
            TextView internetLicenseTextV = rootView.findViewById(id);
            if (internetLicenseTextV == null) {
                break missingId;
            }

            id = R.id.jbrx_textV;
            TextView jbrxTextV = rootView.findViewById(id);
            if (jbrxTextV == null) {
                break missingId;
            }

            id = R.id.logo_img;
            ImageView logoImg = rootView.findViewById(id);
            if (logoImg == null) {
                break missingId;
            }

            id = R.id.version_intro;
            LinearLayout versionIntro = rootView.findViewById(id);
            if (versionIntro == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, even when
            // every id was found.
            return new FragAboutInfoBinding((RelativeLayout) rootView, appCopyright, appVersion,
                    checkVersionLl, checkVersionText, internetLicenseLl, internetLicenseTextV,
                    jbrxTextV, logoImg, versionIntro);
        }
        // Example: if version_intro is missing, id still holds R.id.version_intro, so the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
