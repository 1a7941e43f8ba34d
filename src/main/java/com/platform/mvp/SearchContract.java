/*
 * Search view contracts: a result screen that shows results with a more-results flag and past
 * searches, and a search bar that offers suggestions and clears results.
 */
package com.platform.mvp;

import com.platform.data.BaseSearchResult;

import java.util.List;

public class SearchContract {

	public interface SearchResultView extends BaseContract.ActivityView {

		<E extends BaseSearchResult> void showResults(E results, boolean hasMoreResults);

		void showHistory(List<String> past);
	}

	public interface SearchBarView extends BaseContract.BaseView {
		void showSuggestions(String searchText, int maxImages);

		void clearSearchResults();
	}
}
