/*
 * Local search tag stored through greenDAO. It has an empty constructor and one that sets all
 * three fields, and setters so a stored tag can be renamed or re-timed in place.
 */
package com.melrolio.mobile.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity for a local search history tag; lastTime orders the history.
 */
@Entity
public class SearchTag {
    /**
     * A boxed Long, so a tag not yet stored can have a null id.
     */
    @Id
    private Long id;
    private String name;
    private long lastTime;

    public SearchTag() {
    }

    public SearchTag(Long id, String name, long lastTime) {
        this.id = id;
        this.name = name;
        this.lastTime = lastTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
