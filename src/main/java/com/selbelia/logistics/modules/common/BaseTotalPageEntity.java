package com.selbelia.logistics.modules.common;

import java.util.List;

/**
 * One page of a paged list; pages are counted from 0.
 */
public class BaseTotalPageEntity<M> extends BaseEntity {
    private List<M> content;
    private int totalPages;

    public List<M> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
