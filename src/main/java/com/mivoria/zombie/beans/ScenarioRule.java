package com.mivoria.zombie.beans;

import java.io.Serializable;

/**
 * A titled text: a scenario rule, a list header (title only) or a setup row.
 */
public class ScenarioRule implements Serializable {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
