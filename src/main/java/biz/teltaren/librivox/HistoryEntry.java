/*
 * Plain record of one usage event, written by CategoryManager.recordEvent and read back by
 * getDisplayCategories to score categories.
 */
package biz.teltaren.librivox;

public class HistoryEntry
{
    private UsageAction action;
    /**
     * CatalogViewType type of the category the event concerns.
     */
    private int categoryId;
    /**
     * label holds the category subtype and detail its machine type, as recordEvent copies them.
     */
    private String label;
    private String detail;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis in recordEvent.
     */
    private long timestamp;

    public UsageAction getAction()
    {
        return action;
    }

    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setAction(UsageAction action)
    {
        this.action = action;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public String getLabel()
    {
        return label;
    }

    public String getDetail()
    {
        return detail;
    }

    public long getTimestamp()
    {
        return timestamp;
    }
}
