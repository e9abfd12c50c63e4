/*
 * Stands in for AgentWeb's BaseAgentWebActivity: builds mAgentWeb into getAgentWebParent() once the
 * content view is set; the subclass loads its page (getUrl()) itself.
 */
package com.just.library;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseAgentWebActivity extends AppCompatActivity {
    protected AgentWeb mAgentWeb;

    protected abstract ViewGroup getAgentWebParent();

    protected String getUrl() {
        return "";
    }

    /**
     * Only this overload builds mAgentWeb; a layout set by resource id leaves it null, unlike the
     * library's activity.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
