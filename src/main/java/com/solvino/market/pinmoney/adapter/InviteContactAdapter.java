/*
 * List adapter for invitation contacts, rendered with ContactItemView, that tracks a select flag
 * on each InvitationContactDO. Contacts whose isOpen is true are kept out of selection: select-all
 * leaves them unflagged and getSelectedContacts filters them out.
 */
package com.solvino.market.pinmoney.adapter;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.pinmoney.data.model.InvitationContactDO;
import com.solvino.market.pinmoney.view.ContactItemView;

import java.util.ArrayList;
import java.util.List;

public class InviteContactAdapter extends RecyclerEntryAdapter<InvitationContactDO>{

    public InviteContactAdapter() {
        super(ContactItemView.class);
    }

    //选中全部 isOpen 为 false 的联系人
    public void selectAllUnopened() {
        for (InvitationContactDO icdo : items){
            icdo.select = !icdo.isOpen;
        }
        refresh();
    }

    public void clearSelection(){
        for (InvitationContactDO icdo : items){
            icdo.select = false;
        }
        refresh();
    }

    /**
     * Builds a new list on each call; a contact flagged select but open is still skipped, so the
     * result can be smaller than the number of flagged items.
     */
    public List<InvitationContactDO> getSelectedContacts(){
        List<InvitationContactDO> selectedContacts = new ArrayList<>();
        for (InvitationContactDO icdo : items){
            if (icdo.select && !icdo.isOpen){
                selectedContacts.add(icdo);
            }
        }
        return selectedContacts;
    }
}
