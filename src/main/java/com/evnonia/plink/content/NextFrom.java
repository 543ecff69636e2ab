/*
 * Immutable paging cursor holding a page number and whether more pages follow; createFirst starts
 * at page 1 with hasNext set to true.
 */
package com.evnonia.plink.content;

public final class NextFrom {
    private final boolean hasNext;
    private final int currentPage;

    public NextFrom(boolean hasNext, int currentPage) {
        this.hasNext = hasNext;
        this.currentPage = currentPage;
    }

    public static NextFrom createFirst() {
        return new NextFrom(true, 1);
    }

    public boolean hasNext() {
        return hasNext;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isFirstPage() {
        return currentPage == 1;
    }

    /**
     * Only currentPage counts, so NextFrom(true, 3) equals NextFrom(false, 3); hashCode is the
     * page number, which keeps it consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NextFrom nextFrom = (NextFrom) o;
        return currentPage == nextFrom.currentPage;
    }

    @Override
    public int hashCode() {
        return currentPage;
    }
}
