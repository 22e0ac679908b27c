/*
 * Callback interface with two no-argument notifications, one for ads being ready and one for
 * failure.
 */
package galaxy.launcher.photoaquariumvideos.exit;

public interface AdsListener
{
	public void onAdsReady();
	public void onAdsFailed();
}
