/*
 * Posted after a successful fetch: shows the karma count and sets the buttons from the user's
 * existing vote. A positive voteValue disables up and enables down, a negative one does the
 * reverse, 0 enables both, and a user without vote permission sees both disabled.
 */
package land.dict.dictionary.free;

import android.view.View;

class UpdateVoteRunnable implements Runnable {

    final FetchVoteTask owner;

    UpdateVoteRunnable(FetchVoteTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.owner.karmaView.setVisibility(View.VISIBLE);
        owner.owner.updateKarmaText();
        if(owner.owner.user.votePermission){
            if(owner.owner.voteValue > 0){
                owner.owner.updateUpButton(false, true);
                owner.owner.updateDownButton(true, true);
            }
            else if(owner.owner.voteValue < 0){
                owner.owner.updateUpButton(true, true);
                owner.owner.updateDownButton(false, true);
            }
            else{
                owner.owner.updateUpButton(true, true);
                owner.owner.updateDownButton(true, true);
            }
        }
        else{
            owner.owner.updateUpButton(false, true);
            owner.owner.updateDownButton(false, true);
        }
    }
}
