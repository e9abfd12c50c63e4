/*
 * Runs the publish flow as a chain of three dialogs on the activity's FragmentManager. Picking a
 * type opens the column list, and picking a column opens the topic list for that column's id.
 * Picking a topic opens the web publish page, with type, column id and topic id as query
 * parameters. Each listener is set before its dialog is shown, and each dialog is dismissed before
 * the next one opens.
 */
package com.norrenia.serviceaccounts.manager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norrenia.core.CheckBindPhoneManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.dialog.ChoosePublishTypeDialog;
import com.norrenia.serviceaccounts.dialog.PublishSelectionListDialog;
import com.norrenia.serviceaccounts.dialog.TopicSelectionListDialog;

/**
 * The publish flow: type, then column, then topic, each in its dialog; the chosen three open the mobile web's
 * publish page, {mobile web}/service/publish?type=&column=&topic=. Closing a dialog ends the flow.
 */
public class PublishFlowManager {
    public static void start(FragmentActivity activity) {
        // If checkLogin returns false, no dialog is shown and the flow ends here.
        if (!AppUserManager.getInstance().checkLogin(activity)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        ChoosePublishTypeDialog typeDialog = new ChoosePublishTypeDialog();
        typeDialog.setTypeChooseListener(type -> {
            typeDialog.dismiss();
            PublishSelectionListDialog columnDialog = new PublishSelectionListDialog();
            // The title is the type's label joined by " · " to the column prompt; any type other
            // than TYPE_IMAGE gets the video label.
            columnDialog.setTitle(activity.getString(type == ChoosePublishTypeDialog.TYPE_IMAGE ? R.string.service_publish_image
                    : R.string.service_publish_video) + " · " + activity.getString(R.string.service_choose_column));
            columnDialog.setOnItemClickListener((column, position) -> {
                columnDialog.dismiss();
                // For example, with type t, column 12 and topic 34, this opens the path
                // service/publish?type=t&column=12&topic=34.
                new TopicSelectionListDialog(column.getId(), topic -> CheckBindPhoneManager.openWeb(activity,
                        "service/publish?type=" + type + "&column=" + column.getId() + "&topic=" + topic.getId(), "问政"))
                        .show(fm, "TopicSelectionListDialog");
            });
            columnDialog.show(fm, PublishSelectionListDialog.TAG);
        });
        // The type dialog is shown last, once its listener is in place.
        typeDialog.show(fm, ChoosePublishTypeDialog.TAG);
    }
}
