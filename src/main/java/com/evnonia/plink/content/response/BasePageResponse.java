/*
 * Generic Gson model for one page of a paged list: results holds the items of type T, while count,
 * current_page and total_pages place the page in the whole set. Subclasses such as BoostsResponse
 * add their own keys beside these. The setters return this so a page can be built in one chain,
 * e.g. new BasePageResponse<X>().setResults(list).setCount(list.size()).
 */
package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class BasePageResponse<T> {
  @SerializedName("parameters")
  private String parameters;
  @SerializedName("count")
  private int count;
  @SerializedName("matching_disabled_count")
  private int matchingDisabledCount;
  @SerializedName("total_pages")
  private int totalPages;
  @SerializedName("current_page")
  private int currentPage;
  /**
   * Read as a raw BasePageResponse, Gson cannot resolve T and yields maps; a subclass that fixes
   * T, as BoostsResponse does, or a TypeToken gives real T objects.
   */
  @SerializedName("results")
  private List<T> results;
  @SerializedName("games_per_platform")
  private Map<String, Counter> gamesPerPlatform;


  public String getParameters() {
    return parameters;
  }

  public int getMatchingDisabledCount() {
    return matchingDisabledCount;
  }

  public int getTotalPages() {
    return totalPages;
  }

  public int getCount() {
    return count;
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public List<T> getResults() {
    return results;
  }

  public BasePageResponse<T> setCount(int count) {
    this.count = count;
    return this;
  }

  public BasePageResponse<T> setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
    return this;
  }

  public BasePageResponse<T> setTotalPages(int totalPages) {
    this.totalPages = totalPages;
    return this;
  }

  public BasePageResponse<T> setResults(List<T> results) {
    this.results = results;
    return this;
  }

  public Map<String, Counter> getGamesPerPlatform() {
    return gamesPerPlatform;
  }

  /**
   * Pair of counts stored per string key under games_per_platform; either int stays 0 when its key
   * is absent.
   */
  public static final class Counter {
    @SerializedName("plink")
    public int plink;
    @SerializedName("inplatform")
    public int inplatform;
  }
}
