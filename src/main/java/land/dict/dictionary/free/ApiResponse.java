/*
 * Turns one XML reply from the API into fields on this object. The constructor fills every field
 * with an empty string, zero, false or a fresh holder. parseResponse then walks the XML once with
 * a pull parser. It uses the in-flags to track which named elements enclose the current text, and
 * sends each text to the matching field or list entry. Lists are only appended to and never
 * cleared, so one instance is meant for one reply.
 */
package land.dict.dictionary.free;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML-based response handling object for data processing from API.
 */

public class ApiResponse
{
    /**
     * isLoaded starts false; parseResponse sets it once the whole reply has been read.
     */
    Boolean isLoaded;

    /**
     * Status of the reply. code is read with Integer.parseInt, so <code>200</code> gives 200, and
     * it stays 0 when no code element appears.
     */
    Integer code;
    String message;

    /**
     * type and htmlText keep their element text as the parser delivers it, with entities already
     * resolved.
     */
    String type;
    String htmlText;

    String summary;
    Integer count;

    /**
     * Single objects: this.user takes the text of user elements that are not entries of
     * listofusers. Each holder gets this response as its owner.
     */
    User user;
    Project project;
    StructureItem structureItem;
    Article article;
    Comment comment;
    Locale locale;
    Image image;
    Vote vote;
    CommentsRead commentsRead;

    /**
     * A list receives each entry at that entry's end tag, so an entry whose end tag is never read
     * is not added.
     */
    ProjectList projects;
    StructureItemList structureItems;
    ArticleList articles;
    CommentList comments;
    LocaleList locales;
    ImageList images;

    VoteList votes;
    UserList users;
    CommentsReadList commentsReadList;

    /**
     * Each in-flag is true between the start and end tag of its element. The flags are plain
     * booleans, not depth counters, so an inner element with the same name as an outer one turns
     * the flag off when it closes.
     */
    Boolean inResult;
    Boolean inUser;
    Boolean inPermissions;
    Boolean inProject;
    Boolean inStructureItem;
    Boolean inArticle;
    Boolean inComment;
    Boolean inLocale;
    Boolean inImage;
    Boolean inVote;
    Boolean inCommentsRead;
    Boolean inProjectList;
    Boolean inStructureItemList;
    Boolean inArticleList;
    Boolean inUserList;
    Boolean inCommentList;
    Boolean inLocaleList;
    Boolean inImageList;
    Boolean inVoteList;
    Boolean inCommentsReadList;

    /**
     * Stored for code that holds this response; parseResponse itself does not read them.
     */
    MyApplication application;
    MainActivity activity;

    /**
     * With these defaults, a field absent from the reply reads as an empty string or zero rather
     * than null.
     */
    public ApiResponse(MyApplication app, MainActivity main)
    {
        isLoaded = false;

        code = 0;
        message = "";
        type = "";
        htmlText = "";
        summary = "";
        count = 0;

        user = new User(this);
        project = new Project(this);
        structureItem = new StructureItem(this);
        article = new Article(this);
        comment = new Comment(this);
        locale = new Locale(this);
        image = new Image(this);
        vote = new Vote(this);
        commentsRead = new CommentsRead(this);

        projects = new ProjectList(this);
        structureItems = new StructureItemList(this);
        articles = new ArticleList(this);
        comments = new CommentList(this);
        locales = new LocaleList(this);
        images = new ImageList(this);
        votes = new VoteList(this);

        users = new UserList(this);
        commentsReadList = new CommentsReadList(this);

        // Starting every flag at false means text before the first result element is never stored.
        inResult = false;
        inUser = false;
        inPermissions = false;
        inProject = false;
        inStructureItem = false;
        inArticle = false;
        inComment = false;
        inLocale = false;
        inImage = false;
        inVote = false;
        inCommentsRead = false;
        inProjectList = false;
        inStructureItemList = false;
        inArticleList = false;
        inUserList = false;
        inCommentList = false;
        inLocaleList = false;
        inImageList = false;
        inVoteList = false;
        inCommentsReadList = false;

        application = app;
        activity = main;
    }

    /**
     * Parses one API XML reply into this object. Only elements inside a result element are read.
     * Tag names are lowercased first, so matching ignores case. Any exception, such as malformed
     * XML or non-numeric text in a numeric field, ends parsing and keeps what was filled so far,
     * with isLoaded still false.
     */
    public void parseResponse(String xml)
    {
        try
        {
            // With namespace awareness on, getName returns the local name, so a prefixed tag such
            // as ns:user still matches user.
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            // A new parser is built on each call, so parser state from an earlier parse does not
            // carry over; only this object's fields do.
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            // The first event is START_DOCUMENT, which the switch does not handle; the loop just
            // steps past it with next().
            int event = myParser.getEventType();
            // Holds the name of the most recent start tag, and is emptied by an end tag. Text events
            // use it to choose the field the text belongs to.
            String currentName = "";

            // One open entry per list type. Each is replaced at its entry's start tag and added at
            // its end tag, and stays null until the first entry of that type starts.
            Project projectItem = null;
            StructureItem structureItemItem = null;
            Article articleItem = null;
            Comment commentItem = null;
            Locale localeItem = null;
            Image imageItem = null;
            Vote voteItem = null;
            User userItem = null;
            CommentsRead commentsReadItem = null;

            while (event != XmlPullParser.END_DOCUMENT)
            {
                switch (event)
                {
                    case XmlPullParser.START_TAG:

                        // Lowercasing makes Result and RESULT match as well.
                        currentName = myParser.getName().toLowerCase();

                        // Because result is checked before the block below, its own start tag also
                        // runs that block; tags before the first result element set no flags.
                        if (currentName.equals("result")) { inResult = true;  }

                        if (inResult)
                        {
                            // These flags are set even inside a list, so a user entry in
                            // listofusers also sets inUser; its text goes to the list entry.
                            if (currentName.equals("user")) { inUser = true; }
                            if (currentName.equals("permissions")) { inPermissions = true; }
                            if (currentName.equals("project")) { inProject = true; }
                            if (currentName.equals("structureitem")) { inStructureItem = true; }
                            if (currentName.equals("article")) { inArticle = true; }
                            if (currentName.equals("comment")) { inComment = true; }
                            if (currentName.equals("locale")) { inLocale = true; }
                            if (currentName.equals("image")) { inImage = true; }
                            if (currentName.equals("vote")) { inVote = true; }
                            if (currentName.equals("commentsread")) { inCommentsRead = true; }

                            if (currentName.equals("listofprojects")) { inProjectList = true; }
                            if (currentName.equals("listofstructureitems")) { inStructureItemList = true; }
                            if (currentName.equals("listofarticles")) { inArticleList = true; }
                            if (currentName.equals("listofusers")) { inUserList = true; }
                            if (currentName.equals("listofcomments")) { inCommentList = true; }
                            if (currentName.equals("listoflocales")) { inLocaleList = true; }
                            if (currentName.equals("listofimages")) { inImageList = true; }
                            if (currentName.equals("listofvotes")) { inVoteList = true; }
                            if (currentName.equals("listofcommentsread")) { inCommentsReadList = true; }

                            // New entries are made only while the matching list is open, so an
                            // element of the same name outside a list keeps going to the single
                            // object.
                            if (inProjectList && currentName.equals("project")) { projectItem = new Project(this); }
                            if (inStructureItemList && currentName.equals("structureitem")) { structureItemItem = new StructureItem(this); }
                            if (inArticleList && currentName.equals("article")) { articleItem = new Article(this); }

                            if (inUserList && currentName.equals("user")) { userItem = new User(this); }
                            if (inCommentList && currentName.equals("comment")) { commentItem = new Comment(this); }
                            if (inLocaleList && currentName.equals("locale")) { localeItem = new Locale(this); }
                            if (inImageList && currentName.equals("image")) { imageItem = new Image(this); }
                            if (inVoteList && currentName.equals("vote")) { voteItem = new Vote(this); }
                            if (inCommentsReadList && currentName.equals("commentsread")) { commentsReadItem = new CommentsRead(this); }
                        }

                        break;
                    case XmlPullParser.END_TAG:

                        currentName = myParser.getName().toLowerCase();

                        // Only end tags inside result are handled. Closing result clears inResult,
                        // which stops all field reads until another result starts.
                        if (inResult)
                        {
                            if (currentName.equals("result")) { inResult = false;  }

                            // Example: inside listofusers, <user> creates userItem at the start
                            // tag, text events fill it, and this end tag adds it to users.items.
                            if (currentName.equals("user")) { inUser = false;  if (inUserList && userItem != null) { users.items.add(userItem);} }
                            if (currentName.equals("permissions")) { inPermissions = false;  }
                            if (currentName.equals("project")) { inProject = false;  if (inProjectList && projectItem != null) { projects.items.add(projectItem);} }
                            if (currentName.equals("structureitem")) { inStructureItem = false;  if (inStructureItemList && structureItemItem != null) { structureItems.items.add(structureItemItem);} }
                            if (currentName.equals("article")) { inArticle = false;  if (inArticleList && articleItem != null) { articles.items.add(articleItem);} }
                            if (currentName.equals("comment")) { inComment = false;  if (inCommentList && commentItem != null) { comments.items.add(commentItem);} }
                            if (currentName.equals("locale")) { inLocale = false;  if (inLocaleList && localeItem != null) { locales.items.add(localeItem);} }
                            if (currentName.equals("image")) { inImage = false;  if (inImageList && imageItem != null) { images.items.add(imageItem);} }
                            if (currentName.equals("vote")) { inVote = false;  if (inVoteList && voteItem != null) { votes.items.add(voteItem);} }
                            // commentsread entries follow the same rule: each is added at its end
                            // tag, and only while listofcommentsread is open.
                            if (currentName.equals("commentsread")) { inCommentsRead = false; if (inCommentsReadList && commentsReadItem != null) { commentsReadList.items.add(commentsReadItem); } }

                            if (currentName.equals("listofprojects")) { inProjectList = false; }
                            if (currentName.equals("listofstructureitems")) { inStructureItemList = false; }
                            if (currentName.equals("listofarticles")) { inArticleList = false; }
                            if (currentName.equals("listofusers")) { inUserList = false; }
                            if (currentName.equals("listofcomments")) { inCommentList = false; }
                            if (currentName.equals("listoflocales")) { inLocaleList = false; }
                            if (currentName.equals("listofimages")) { inImageList = false; }
                            if (currentName.equals("listofvotes")) { inVoteList = false; }
                            if (currentName.equals("listofcommentsread")) { inCommentsReadList = false; }
                        }
                        // Text after an end tag, such as indentation, belongs to no field.
                        currentName = "";

                        break;
                    case XmlPullParser.TEXT:

                        String text = myParser.getText();

                        if (inResult)
                        {
                            // The status fields match at any depth under result, so a message
                            // element nested inside a user would also overwrite message.
                            if (currentName.equals("code")) { code = Integer.parseInt(text); }
                            if (currentName.equals("message")) { message = text; }
                            if (currentName.equals("type")) { type = text; }
                            if (currentName.equals("htmltext")) { htmlText = text; }

                            if (inUser)
                            {
                                // Chooses the target: the open entry while inside listofusers,
                                // otherwise the single user object.
                                User user = (inUserList && userItem != null) ? userItem : this.user;

                                // The username field is filled from usernamelower; no element
                                // named username is read.
                                if (currentName.equals("usernamelower")) { user.username = text; }
                                if (currentName.equals("email")) { user.email = text; }
                                if (currentName.equals("hash")) { user.hash = text; }
                                if (currentName.equals("status")) { user.status = text; }

                                // Long.parseLong turns text like 1234 into 1234; non-numeric or
                                // space-padded text throws and ends the parse.
                                if (currentName.equals("lastlogindt")) { user.lastLoginDate = Long.parseLong(text); }
                                if (currentName.equals("karma")) { user.karma = text; }

                                if (inPermissions)
                                {
                                    // Permission flags can only be switched on here. The
                                    // comparison ignores case, so True or TRUE count, and any
                                    // other text leaves the flag as it was.
                                    if (currentName.equals("vote") && text.toLowerCase().equals("true")) { user.permissions.canVote = true; }
                                    if (currentName.equals("commentadd") && text.toLowerCase().equals("true")) { user.permissions.canAddComment = true; }
                                    if (currentName.equals("commentedit") && text.toLowerCase().equals("true")) { user.permissions.canEditComment = true; }
                                    if (currentName.equals("commentremove") && text.toLowerCase().equals("true")) { user.permissions.canRemoveComment = true; }
                                    if (currentName.equals("sandboxadd") && text.toLowerCase().equals("true")) { user.permissions.canAddSandbox = true; }
                                    if (currentName.equals("imageadd") && text.toLowerCase().equals("true")) { user.permissions.canAddImage = true; }
                                    if (currentName.equals("imageremove") && text.toLowerCase().equals("true")) { user.permissions.canRemoveImage = true; }
                                }
                            }

                            // Read markers are filled only inside both listofcommentsread and a
                            // commentsread entry, so a lone commentsread element outside the list
                            // is ignored.
                            if (inCommentsReadList && inCommentsRead)
                            {
                                if (currentName.equals("id") && commentsReadItem != null) { commentsReadItem.id = text; }
                                if (currentName.equals("usernamelower") && commentsReadItem != null) { commentsReadItem.usernameLower = text; }
                                if (currentName.equals("readdt") && commentsReadItem != null) { commentsReadItem.readDate = Long.parseLong(text); }
                                if (currentName.equals("quantity") && commentsReadItem != null) { commentsReadItem.quantity = Integer.parseInt(text); }
                            }
                        }

                        break;
                }

                event = myParser.next();
            }
            isLoaded = true;
        }
        catch (Exception e) {}
    }
}
