/*
 * Pairs a review with the user's vote so ReviewResultTask can hand both to the catalog as one
 * value; both are fixed at construction.
 */
package biz.teltaren.librivox.model;

/**
 * A thumbs vote on someone's review: 1 up, -1 down.
 */
public class ReviewRating {

    private final Review review;
    private final int rating;

    public ReviewRating(Review review, int rating) {
        this.review = review;
        this.rating = rating;
    }

    public Review getReview() {
        return review;
    }

    public int getRating() {
        return rating;
    }
}
