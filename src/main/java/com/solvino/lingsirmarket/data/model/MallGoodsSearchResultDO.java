/*
 * Binds the generic search result type to MallGoodsDO items, adding no members.
 */
package com.solvino.lingsirmarket.data.model;

import com.platform.data.BaseSearchResult;

public class MallGoodsSearchResultDO extends BaseSearchResult<MallGoodsDO>{
}
