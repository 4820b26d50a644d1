package backend;

/**
 * The wallet: balances, records, recharge, withdraw and exchange.
 */
class WalletRoutes {

    WalletRoutes(Backend backend) {
    }
}
