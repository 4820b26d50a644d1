package backend;

/**
 * The merchant side: sales orders, my goods and offline merchants.
 */
class MerchantRoutes {

    MerchantRoutes(Backend backend) {
    }
}
