/*
 * Holds a prize's values and, when button 0 of its dialog is clicked, parses the item list and
 * runs the finish action through the config manager.
 */
package com.prinedor.angryshooter;

public class SNSPrizeDialogHandler implements SNSDialogListener {
    private int prizeCoin = 0;
    private int prizeLeaf = 0;
    private int prizeEXP = 0;
    private int nSetLevel = 0;
    private String finishAction = null;
    private String prizeItems = null;

    public SNSPrizeDialogHandler(int coin, int leaf, int exp, String action, String items, int level) {
        this.prizeCoin = coin;
        this.prizeLeaf = leaf;
        this.prizeEXP = exp;
        this.finishAction = action;
        this.prizeItems = items;
        this.nSetLevel = level;
    }

    @Override
    public void onButtonClick(int idx) {
        // Any other button index does nothing.
        if (idx == 0) {
            if (this.prizeItems != null && this.prizeItems.length() > 0) {
                // Items are comma-separated number:id pairs such as 2:15,1:7. Pairs with fewer
                // than two parts are skipped, and non-numeric parts throw NumberFormatException.
                String[] items = this.prizeItems.split(",");
                for (int i = 0; i < items.length; i++) {
                    String[] row = items[i].split(":");
                    if (row.length >= 2) {
                        int nNumber = Integer.parseInt(row[0]);
                        int nItemID = Integer.parseInt(row[1]);
                    }
                }
            }
            if (this.finishAction != null && this.finishAction.length() > 0) {
                SNSConfigManager mgr = SNSConfigManager.getConfigManager();
                mgr.runCommand(this.finishAction);
                int noticeID = mgr.getNSDefaultInt("kPopupWindowTextNoticeID");
                // A positive stored notice id is cleared by writing null once the action has run.
                if (noticeID > 0) {
                    mgr.setNSDefaultValue("kPopupWindowTextNoticeID", null);
                }
            }
        }
    }
}
