package com.norrenia.core.base.fragment;

import androidx.fragment.app.Fragment;

/** A page that its host can ask to refresh itself. */
public abstract class BaseAutoRefreshFragment extends Fragment {
    public abstract void updateAutoRefresh();
}
