/*
 * Data holder for one project entry of an API reply, linked to its ApiResponse owner. Every field
 * starts as an empty string or zero, so callers can read any field without first checking for
 * null.
 */
package land.dict.dictionary.free;

/**
 * XML-based data object to store information about a project.
 */

class Project
{
    final ApiResponse owner;

    String projectName;
    String projectDescription;
    Integer projectId;
    String projectUrl;
    String projectOwner;
    Integer articleCount;
    String language;
    String domain;
    String status;
    Long createdDate;
    Integer sortOrder;
    String icon;

    Project(ApiResponse response)
    {
        owner = response;

        projectName = "";
        projectDescription = "";
        projectId = 0;
        projectUrl = "";
        projectOwner = "";
        articleCount = 0;
        language = "";
        domain = "";
        status = "";
        createdDate = 0L;
        sortOrder = 0;
        icon = "";
    }
}
