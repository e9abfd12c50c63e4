/*
 * A DialogFragment base class. It inflates the subclass's layout and binds its ButterKnife fields
 * to that view. onStart stretches the window to full width, and the bindings are released when the
 * view is destroyed.
 */
package com.norrenia.core.widget.loading_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A dialog whose content is the layout getContentId() names, bound by ButterKnife while its view lives. */
public abstract class BaseDialog extends DialogFragment {
    private Unbinder unbinder;

    protected abstract int getContentId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is only ready once the dialog starts, so the size is set here: full
        // width, with the height wrapping the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView does not call unbind again, which ButterKnife
            // rejects.
            unbinder = null;
        }
    }

    /** The arguments, made empty on first use. */
    protected Bundle getSafeArgument() {
        if (getArguments() == null) {
            // An empty bundle is stored so callers can put values into it and keep them as the
            // fragment's arguments.
            setArguments(new Bundle());
        }
        return getArguments();
    }
}
