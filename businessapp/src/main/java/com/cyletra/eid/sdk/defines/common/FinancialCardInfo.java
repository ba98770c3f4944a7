/*
 * Holds a financial card's status as a pair: a normal/not-normal flag and a card type from a
 * nested enum, each with a getter and setter. The constructor and reset() leave the same starting
 * state: not normal and TYPE_UNKNOWN.
 */
package com.cyletra.eid.sdk.defines.common;

/**
 * @brief 金融卡信息
 */
public class FinancialCardInfo {

    /**
     * @brief 金融卡类型
     */
    public enum CardType {
        /**
         * Each constant carries a fixed code from 1 to 5, returned by getValue(). This differs
         * from ordinal(), which runs from 0 to 4.
         */
        TYPE_DEBIT_CARD(1), /**< 借记卡 */
        TYPE_CREDIT_CARD(2), /**< 贷记卡 */
        TYPE_SEMI_CREDIT_CARD(3), /**< 准贷记卡 */
        TYPE_CASH_CARD(4), /**< 现金卡 */
        TYPE_UNKNOWN(5); /**< 未知 */

        private int value = 0;

        private CardType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * @brief 是否正常
     */
    private boolean ok;

    /**
     * @brief 卡类型
     */
    private CardType cardType;


    /**
     * @brief 构造方法
     */
    public FinancialCardInfo() {
        ok = false;
        cardType = CardType.TYPE_UNKNOWN;
        // reset() assigns the same two values just set above, so after construction the state
        // always equals a freshly reset one.
        reset();
    }

    /**
     * @brief 获取金融卡类型
     */
    public CardType getCardType() {
        return cardType;
    }

    /**
     * @brief 获取是否正常
     */
    public boolean isOK() {
        return ok;
    }

    /**
     * @brief 重置
     */
    public void reset() {
        ok = false;
        cardType = CardType.TYPE_UNKNOWN;
    }

    /**
     * @brief 设置金融卡类型
     */
    public void setCardType(CardType value) {
        this.cardType = value;
    }

    /**
     * @brief 设置是否正常
     */
    public void setIsOK(boolean value) {
        this.ok = value;
    }
}
