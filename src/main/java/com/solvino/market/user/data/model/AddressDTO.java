/*
 * Holds one page of address items plus a flag telling whether more pages follow.
 */
package com.solvino.market.user.data.model;

import com.lanmevio.entry.data.Entry;
import com.platform.data.AddressItemDTO;

import java.util.List;

public class AddressDTO extends Entry {

    public boolean hasNextPage;
    public List<AddressItemDTO> items;
}
