package mediation;

/** Stand-in for the ad network's impression info: network firm id, placement (unit) id, revenue. */
public class AdInfo {
    private final int networkFirmId;
    private final String networkPlacementId;
    private final Double revenue;

    public AdInfo(int networkFirmId, String networkPlacementId, Double revenue) {
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.revenue = revenue;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public Double getRevenue() {
        return revenue;
    }
}
