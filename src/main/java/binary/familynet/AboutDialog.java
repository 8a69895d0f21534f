package binary.familynet;

import binary.updatermessages.BrandInfo;
import binary.updatermessages.VersionInfo;

/**
 * Shows the version and the brand of this client.
 */
class AboutDialog extends ModalDialog
{
	AboutDialog()
	{
		super("About", "Version " + new VersionInfo().version() + "\nBrand: " + new BrandInfo().brand(), 300, 130);
		background.addSubview(artButton("ok", "OK", 230));
		show();
	}
}
