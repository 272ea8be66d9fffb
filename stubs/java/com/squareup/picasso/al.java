package com.squareup.picasso;

import android.widget.ImageView;

/** The obfuscated name of Picasso: hands each call on to the real library. */
public class al {
    private final Picasso picasso;

    private al(Picasso picasso) {
        this.picasso = picasso;
    }

    /** get */
    public static al b() {
        return new al(Picasso.get());
    }

    /** load */
    public Request a(String path) {
        return new Request(picasso.load(path));
    }

    /** The obfuscated RequestCreator. */
    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** placeholder */
        public Request b(int placeholder) {
            creator.placeholder(placeholder);
            return this;
        }

        /** resize */
        public Request a(int width, int height) {
            creator.resize(width, height);
            return this;
        }

        /** centerCrop */
        public Request c() {
            creator.centerCrop();
            return this;
        }

        /** into an ImageView */
        public void a(ImageView view) {
            creator.into(view);
        }

        /** into a Target */
        public void a(bj target) {
            creator.into(target);
        }

        /** fetch */
        public void e() {
            creator.fetch();
        }
    }
}
