/*
 * Binding adapter that passes a show's enabled plugins to the bottom interaction view, keeping
 * only the supported names. When the bean is null or nothing is left after filtering, initData is
 * not called and the view keeps whatever it showed before.
 */
package com.norrenia.liveshop.ui.binding.interactionBottomView;

import com.norrenia.liveshop.ui.widget.LiveShopInteractionBottomView;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import java.util.ArrayList;
import java.util.List;

public final class BottomViewAdapter {

    public final static void setViewDate(LiveShopInteractionBottomView view, LiveInfoDetailBean bean) {
        List<String> newStrList = new ArrayList<>();
        if (bean != null) {
            // Only the plugin list is null-checked; getAdvance_config() itself must not return
            // null.
            if (bean.getAdvance_config().getEnable_plugins() != null && !bean.getAdvance_config().getEnable_plugins().isEmpty()) {
                // The test is a substring match on a comma-joined text, so entries keep their
                // original order and duplicates are kept.
                for (int i = 0; i < bean.getAdvance_config().getEnable_plugins().size(); i++) {
                    // keep only the plugins the bottom view supports
                    if ("lottery,chain,vote,questionnaire,signup,qa,red-packet".contains(bean.getAdvance_config().getEnable_plugins().get(i)))
                        newStrList.add(bean.getAdvance_config().getEnable_plugins().get(i));
                }
            }
            if (!newStrList.isEmpty())
                view.initData(newStrList);
        }
    }
}
