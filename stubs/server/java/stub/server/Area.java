// Stand-in backend (stands in for the app's REST backend): one area of the backend (sign-in,
// account, sites, sign-up, ...). Each area adds its endpoints to the route table; StubServer.AREAS
// lists the areas.
package stub.server;

public interface Area {
    void addRoutes(Routes routes);
}
