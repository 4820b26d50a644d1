package backend;

/**
 * The mall: goods, the cart, orders and addresses.
 */
class MallRoutes {

    MallRoutes(Backend backend) {
    }
}
