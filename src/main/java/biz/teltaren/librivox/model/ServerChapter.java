/*
 * Carries one chapter's server data as immutable values, all set once by the constructor and read
 * back through plain getters. No argument is checked, so every String field and volume hold
 * whatever the caller passed, null included.
 */
package biz.teltaren.librivox.model;

import java.io.Serializable;

/**
 * A chapter as the server sends it in a book's details, before it is stored as a chapter row.
 * The volume is null when the server gives none.
 */
public class ServerChapter implements Serializable {

    /**
     * Fixed version id: serialized chapters stay readable across builds only while the field
     * layout keeps its shape.
     */
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String author;
    private final String reader;
    private final String url;
    /**
     * Kept as the server's text without parsing, unlike startTime, which is already a number.
     */
    private final String duration;
    private final long startTime;
    /**
     * Boxed so null can stand for no volume; unboxing it into an int without a null check throws.
     */
    private final Integer volume;
    private final String altUrl;

    public ServerChapter(String title, String author, String reader, String url, String duration,
                    long startTime, Integer volume, String altUrl) {
        this.title = title;
        this.author = author;
        this.reader = reader;
        this.url = url;
        this.duration = duration;
        this.startTime = startTime;
        this.volume = volume;
        this.altUrl = altUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getReader() {
        return reader;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public Integer getVolume() {
        return volume;
    }

    public String getAltUrl() {
        return altUrl;
    }
}
