/*
 * Holds the fixed catalogue of purchasable items as one static array, each item pairing a price,
 * purchase index, title, granted amount and display name. Callers fetch an item by array position
 * through getByIndex, and each entry's index field equals its position.
 */
package com.cl.kpgl;

public class KpglProducts {
    /**
     * Plain holder for one catalogue entry; every field is public and filled by the constructor.
     */
    public static class PurchasableItem {
        public double price;
        public int index;
        public String title;
        public String detail;
        public String name;
        public int proudctAmount;// amount granted

        /**
         * Argument order differs from field order: the granted amount comes fourth and name comes
         * before detail.
         */
        public PurchasableItem(double price, int index, String title, int amount, String name, String detail) {
            this.price = price;
            this.index = index;
            this.title = title;
            proudctAmount = amount;
            this.detail = detail;
            this.name = name;
        }
    }

    /**
     * Positions 0 to 16 match each entry's index field; the array is public and not final, so
     * reassigning it or its entries changes what getByIndex returns.
     */
    public static PurchasableItem[] kProductsForPurchase = new PurchasableItem[] {
            new PurchasableItem(4, 0, "Gold_Bag_Little", 4, "\u5C0F\u94BB\u77F3\u5305", ""),// price, purchase index, product title, diamond amount
            new PurchasableItem(8, 1, "Gold_Bag_Small", 10, "\u94BB\u77F3\u5305", ""),
            new PurchasableItem(20, 2, "Gold_Bag_Medium", 30, "\u5927\u94BB\u77F3\u5305", ""),
            new PurchasableItem(25, 3, "Gold_Bag_Large", 50, "\u8D85\u5927\u94BB\u77F3\u5305", ""),
            new PurchasableItem(4, 4, "Coin_Bag_Little", 10000, "\u5C0F\u91D1\u94B1\u5305", ""),// gold amount
            new PurchasableItem(8, 5, "Coin_Bag_Small", 28000, "\u91D1\u94B1\u5305", ""),
            new PurchasableItem(15, 6, "Coin_Bag_Medium", 80000, "\u5927\u91D1\u94B1\u5305", ""),
            new PurchasableItem(25, 7, "Coin_Bag_Large", 300000, "\u8D85\u5927\u91D1\u94B1\u5305", ""),

            new PurchasableItem(12, 8, "DoubleCoin_BuyFlag", 1, "\u6C38\u4E45\u53CC\u500D\u91D1\u5E01", ""),
            new PurchasableItem(6, 9, "NewbieGift_BuyFlag", 1, "\u65B0\u624B\u793C\u5305", ""),
            new PurchasableItem(20, 10, "Relive_Skill", 1, "\u91CD\u751F\u7279\u6743", ""),
            new PurchasableItem(2, 11, "LuckyGift_BuyFlag", 1, "\u5E78\u8FD0\u5C0F\u793C\u5305", ""),
            new PurchasableItem(0.1, 12, "ValuableGift_BuyFlag", 1, "\u8D85\u503C\u4F53\u9A8C\u793C\u5305", ""),
            new PurchasableItem(20, 13, "RewardPackage_BuyFlag", 1, "\u5956\u52B1\u793C\u5305", ""),
            new PurchasableItem(15, 14, "DeluxPackage_BuyFlag", 1, "\u81F3\u5C0A\u8C6A\u534E\u793C\u5305", ""),
            new PurchasableItem(10, 15, "MisteryCharacter_BuyFlag", 1, "\u795E\u79D8\u89D2\u8272\u793C\u5305", ""),
            new PurchasableItem(15, 16, "CharacterPackage_BuyFlag", 1, "\u89D2\u8272\u5927\u793C\u5305", "")
    };

    public static PurchasableItem getByIndex(int index) {
        // Out-of-range positions, such as -1 or 17 with the 17 entries here, yield null instead of
        // throwing, so callers must check the result.
        if (index < 0 || index >= kProductsForPurchase.length) {
            return null;
        } else {
            return kProductsForPurchase[index];
        }
    }

}
