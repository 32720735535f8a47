// Stand-in for the ad network's ad request.
package unnamed;

public class AdLoadRequest {

    private AdLoadRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
