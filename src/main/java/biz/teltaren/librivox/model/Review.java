/*
 * Holds one review. The book link is either a numeric id or a sku, and a set sku takes precedence.
 * getUserReview finds the user's existing review of a book by display name, or starts a blank one.
 * Several accessors are aliases: getAuthor for the reviewer, getText and setText for contents,
 * setStars for the rating, and getVote for reviewerRating.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One review of a book. The server names the book by its id, or by its sku for a retail book;
 * getLvid maps a sku to the book's id through the database.
 */
public class Review implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Used only while lvidString is null. setLvid clears the sku, but setLvidString leaves this
     * value as it was.
     */
    private long lvid;
    private String lvidString;
    private float rating;
    private String reviewer;
    private Date date;
    private String contents;
    private String title;
    // This user's thumbs vote on the review: 1, -1, or 0 for none.
    private int reviewerRating;

    /**
     * The user's own review of the book: the one whose reviewer is the display name the user set,
     * or else a new review with rating 0.
     */
    public static Review getUserReview(Context context, BaseBook book) {
        // With no display_name set, no stored review can match, and the new review gets a null
        // reviewer.
        String name = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("display_name", null);
        List reviews = book.getReviews();
        // A book whose review list is null also gets a new review.
        if (name != null && reviews != null) {
            for (Object o : reviews) {
                Review review = (Review) o;
                // The first review whose reviewer equals the name wins if there are several.
                if (name.equals(review.getReviewer())) {
                    return review;
                }
            }
        }
        // The new review has no id, rating 0, no text and today's date, and is linked to the book
        // by its id.
        Review review = new Review();
        review.setLvid(book.getId());
        review.setReviewer(name);
        review.setDate(new Date());
        return review;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each call with a sku set opens the database. A sku with no matching book gives 0, the same
     * as an unset id.
     */
    public long getLvid(Context context) {
        if (lvidString == null) {
            return lvid;
        }
        DbAdapter db = new DbAdapter(context);
        db.open();
        try {
            Integer bookId = db.getLvidBySku(lvidString);
            return bookId == null ? 0 : bookId;
        } finally {
            db.close();
        }
    }

    public long getBookId(Context context) {
        return getLvid(context);
    }

    public void setLvid(long lvid) {
        this.lvid = lvid;
        lvidString = null;
    }

    public void setLvidString(String sku) {
        lvidString = sku;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setStars(float stars) {
        setRating(stars);
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getAuthor() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getContents() {
        return contents;
    }

    public String getText() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setText(String text) {
        setContents(text);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReviewerRating() {
        return reviewerRating;
    }

    public int getVote() {
        return reviewerRating;
    }

    public void setReviewerRating(int reviewerRating) {
        this.reviewerRating = reviewerRating;
    }
}
