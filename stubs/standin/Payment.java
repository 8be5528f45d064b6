/*
 * Stand-in for the payment services (the Alipay SDK and WeChat pay), which cannot be had here.
 * The app's PayDemoActivity and WXPayEntryActivity hand it the order they were given; it answers
 * "unpaid" for every order. setPaid is for test code only: the app never calls it, so the app's
 * payment checks stay in force.
 */
package standin;

public final class Payment {

    private static volatile boolean paid;
    /** The merchant's server that paid orders are reported to: the bike-api stand-in, once started. */
    static volatile BikeApiServer merchant;

    private Payment() {
    }

    /**
     * Test code only: makes the billing stand-in answer "paid" for the orders handed to it.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Hands an order to the billing service; true when it is paid. An empty order is never paid.
     */
    public static boolean pay(String order) {
        boolean ok = paid && order != null && order.length() > 0;
        // a paid order is reported to the merchant's server, by its number ("orderNo=..&..." or the number)
        if (ok && merchant != null) merchant.pay(order.replaceFirst("^orderNo=([^&]*).*$", "$1"));
        return ok;
    }
}
