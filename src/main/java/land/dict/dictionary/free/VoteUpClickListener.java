package land.dict.dictionary.free;

import android.view.View;

/**
 * Click listener for upvote action.
 */

class VoteUpClickListener implements View.OnClickListener
{
    final ArticleLayout layout;

    VoteUpClickListener(ArticleLayout parent)
    {
        layout = parent;
    }

    @Override
    public void onClick(View v)
    {
        // Voting requires isAccessAllowed. Each click builds a new controller wired to this
        // layout's views, with pendingVote 1 meaning upvote. It starts from the karma of the
        // article's latest controller and takes its place.
        if (layout.mainActivity.isAccessAllowed(true))
        {
            VoteController vc = new VoteController(layout.app, layout.mainActivity.themeHelper, layout.app.onlineManager,
                    layout);
            vc.activity = layout.mainActivity;
            vc.karmaView = layout.voteTextView;
            vc.webView = layout.webView;
            vc.upButton = layout.voteUpButton;
            vc.downButton = layout.voteDownButton;
            vc.articleId = layout.article.siteId;
            vc.pendingVote = 1;
            vc.karma = layout.voteController.karma;
            layout.voteController = vc;
            vc.voteTask.execute();
        }
    }
}
