/*
 * Posted on the UI thread when the device is offline: shows both vote buttons greyed and disabled,
 * and empties and collapses the karma text.
 */
package land.dict.dictionary.free;

import android.view.View;

class HideVoteRunnable implements Runnable {
    final FetchVoteTask owner;

    HideVoteRunnable(FetchVoteTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.owner.updateUpButton(false, true);
        owner.owner.updateDownButton(false, true);
        owner.owner.karmaView.setText("");
        owner.owner.karmaView.setVisibility(View.GONE);
    }
}
