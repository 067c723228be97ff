/*
 * Posted by fetchKarma before each request: shows both vote buttons greyed and disabled, and
 * empties and collapses the karma text until the result arrives.
 */
package land.dict.dictionary.free;

import android.view.View;

class ResetVoteRunnable implements Runnable {
    final VoteController owner;

    ResetVoteRunnable(VoteController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.updateUpButton(false, true);
        owner.updateDownButton(false, true);
        owner.karmaView.setText("");
        owner.karmaView.setVisibility(View.GONE);
    }
}
