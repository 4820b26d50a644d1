package backend;

/**
 * MXB trading and the acceptance market.
 */
class TradeRoutes {

    TradeRoutes(Backend backend) {
    }
}
