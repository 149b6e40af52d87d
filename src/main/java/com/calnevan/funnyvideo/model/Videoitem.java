package com.calnevan.funnyvideo.model;

import java.io.Serializable;

/**
 * One video of the backend's list: passed to the player as an extra and kept in the favourites as
 * Gson JSON.
 */
public class Videoitem implements Serializable {
    String video;
    String image;
    String name;
    boolean like;

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
