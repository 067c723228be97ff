/*
 * Posted after the server accepts a vote: a positive pendingVote disables up and enables down, any
 * other value does the reverse, and the karma label, already updated by SubmitVoteTask, is shown
 * and redrawn.
 */
package land.dict.dictionary.free;

import android.view.View;

class VoteSubmittedRunnable implements Runnable {
    final SubmitVoteTask owner;

    VoteSubmittedRunnable(SubmitVoteTask task) {owner = task;}

    @Override
    public void run() {
        if(owner.owner.pendingVote >0){
            owner.owner.updateUpButton(false, true);
            owner.owner.updateDownButton(true, true);
        }
        else{
            owner.owner.updateUpButton(true, true);
            owner.owner.updateDownButton(false, true);
        }
        owner.owner.karmaView.setVisibility(View.VISIBLE);
        owner.owner.updateKarmaText();
    }
}
