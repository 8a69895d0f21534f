/*
 * Builds and runs the main application window and decides which feature fills its workspace. setUp
 * lays out the workspace, menu, choice, tool and ad panels and starts with an EmptyFeature, and
 * the constructor then opens a VerificationDialog. Callbacks then arrive in order:
 * VerificationStatus opens a ChooseGroupDialog and connects the push client, and GroupStatus
 * creates the BulletinBrowser for the chosen group. After that, changeState swaps the active
 * feature and Notify forwards pushed bulletins. Quitting, whether from the menu, the window or a
 * refused verification, goes through doQuit, which shuts the features down, disconnects the push
 * client and exits.
 */
package binary.familynet;

import COM.tolstoy.jconfig.FileRegistry;

import binary.DBConnect.IPInfo;
import binary.fsi.FSIFeature;
import binary.fsi.FSIReceiver;
import binary.fsi.JarLoader;
import binary.fsi.ServiceRegistry;
import binary.session.PushCallback;
import binary.updatermessages.BrandInfo;
import binary.updatermessages.UpdateStageInfo;

import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.IOException;

import netscape.application.Application;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.ExternalWindow;
import netscape.application.FontChange;
import netscape.application.FoundationFrame;
import netscape.application.Menu;
import netscape.application.MenuItem;
import netscape.application.Picture;
import netscape.application.RootView;
import netscape.application.Target;
import netscape.application.TargetChain;
import netscape.application.View;
import netscape.util.Hashtable;
import netscape.util.Vector;

import unnamed.WindowFlag;

class MainScreen extends ExternalWindow implements Target, FSIReceiver 
{
	/**
	 * Minimum window size; setUp uses it both as the enforced minimum and as the starting size,
	 * before centring.
	 */
	private static int MIN_WIN_WIDTH = 640;
	private static int MIN_WIN_HEIGHT = 460;
	
	private static String ALTER_TEXT = "alter text";
	
	/**
	 * Maps each feature registered through addFeature to a Vector of Integer request ids for its
	 * writes in progress; startWriting and doneWriting look the feature up, so it must be
	 * registered first.
	 */
	private final Hashtable writeTable = new Hashtable();
					
	RootView root;
	ViewPanel workspace;
	MenuPanel theMenuPanel;
	ChoicePanel choicePanel;
	ToolPanel theToolPanel;

	View theMainScreenArtV;
	View theMainScreenArtH1;
	View theMainScreenArtH2;
	
	ContainerView adSpace;
	
	MainApp application;
	
	/**
	 * The feature currently shown in the workspace; setUp replaces null with an EmptyFeature, so
	 * changeState can always deactivate the old feature.
	 */
	private FSIFeature activeFeature = null;	
	private BulletinBrowser bulletinBrowser;

	private MemberPanel memberFeature;
	private OptionsPanel optionsFeature;

	/**
	 * Stays null until verification succeeds; GroupStatus uses it to set the channel, and doQuit
	 * checks it before disconnecting.
	 */
	private PushCallback thePushClient = null;	
	
	/**
	 * setUp runs first because the dialog position comes from the window bounds: for the 640x460
	 * start size the dialog opens at (300, 272).
	 */
	public MainScreen() {
		
		setResizable(true);

		setUp();
		UpdateStageInfo info = new UpdateStageInfo();
		// After a partial update the verification step is skipped; the window is shown, the user
		// is told to restart, and doQuit ends the program.
		if(!info.partialUpdate())
		{
			new VerificationDialog(this, (bounds().width/2) - 20, (bounds().height/2) + 42);
		}
		WindowFlag.setMainOpen(true);
		show();
		if(info.partialUpdate())
		{
			new ModalDialog("Update Restart", "The software update you just received requires that PeoplePost be restarted.\n" +
							"Click OK, then launch PeoplePost again." , 1);
			doQuit();
		}
	}
	
	private void setUp() {
		
		application = (MainApp)Application.application();
		JarLoader theLoader = application.getLoader();
		
		// A failure to add the image archive is ignored; the later getImage calls rely on whatever
		// the loader can still supply.
		try 
		{
			theLoader.addJarFile("images.jar");
		}
		catch (IOException e) 
		{
		}

		// The 515-wide workspace sets the left edge of the art: the vertical strip starts at
		// x=515, and the 94-wide horizontal strips at x=546 end at 640, the minimum width.
		workspace = new ViewPanel(515,440);
		
		theMenuPanel = new MenuPanel(this);
		theToolPanel = new ToolPanel(this);
		choicePanel = new ChoicePanel();
		
		theMainScreenArtV = new BitmapView(Picture.pictureFromImage(theLoader.getImage("images/Main Interface/Msquig.gif")),515,0,26,475);
		theMainScreenArtH1 = new BitmapView(Picture.pictureFromImage(theLoader.getImage("images/Main Interface/Mtopsquig.gif")),546,113,94,16);
		theMainScreenArtH2 = new BitmapView(Picture.pictureFromImage(theLoader.getImage("images/Main Interface/Mbottomsquig.gif")),546,350,94,16);
		adSpace = new ContainerView();
		
		memberFeature = new MemberPanel();
		optionsFeature = new OptionsPanel(this);

		buildMenu();

		// The size is set before center() so that centring uses the final dimensions.
		setMinSize(MIN_WIN_WIDTH, MIN_WIN_HEIGHT);
		sizeTo(MIN_WIN_WIDTH, MIN_WIN_HEIGHT);
		center();
		
		// The root view is fetched after sizing and given to the application before any subviews
		// are added.
		root = rootView();
		
		application.setMainRootView(root);
		
		// The layout manager places these subviews, and layoutView at the end of setUp applies it
		// once.
		root.setLayoutManager(new MainScreenLayoutManager());
		root.addSubview(theMainScreenArtV);
		root.addSubview(theMainScreenArtH1);
		root.addSubview(theMainScreenArtH2);
		root.addSubview(workspace);
		root.addSubview(theMenuPanel);
		root.addSubview(choicePanel);    
		root.addSubview(theToolPanel);    

		root.addSubview(adSpace);
		
		setTitle("PeoplePost Online Service");

		// The banner gets an image border and a black background, then holds an AdView;
		// AdSpaceLayoutManager arranges it beside the logo panel.
		ContainerView madBanner = new ContainerView();
		madBanner.setBorder(new ImageBorder(theLoader, "Madbanner"));
		madBanner.setBackgroundColor(Color.black);
   		
		BitmapView logoPanel = new BitmapView(Picture.pictureFromImage(theLoader.getImage("images/Main Interface/LogoPanel.gif")),0,0,114,66);
		
		adSpace.setLayoutManager(new AdSpaceLayoutManager());
		adSpace.addSubview(madBanner);
		adSpace.addSubview(logoPanel);
		
		adSpace.setBorder(null);
		
		madBanner.addSubview(new AdView());
		
		root.layoutView(0,0);

		// The placeholder feature is activated with the same workspace, choice panel and menu that
		// the real features get later.
		activeFeature = new EmptyFeature();
		activeFeature.activate(workspace, choicePanel, menu());
		
	}

//---------------------------------------------------------------------------------------------------
//	changeState
//---------------------------------------------------------------------------------------------------
	public void changeState(String newState)
	{	
		// Each branch deactivates the old feature before activating the new one, and only when
		// they differ, so asking for the same state twice does not reactivate it; the browser's
		// mode is still set each time. The home and views states need bulletinBrowser, which only
		// GroupStatus creates.
		if (newState.equals("home")) 
		{
			// Switch the browser mode
			bulletinBrowser.setMode("home");
			if (activeFeature != bulletinBrowser)
			{
				// Deactivate currently active feature and activate browser	
				activeFeature.deactivate();
				bulletinBrowser.activate(workspace,choicePanel,menu());
				activeFeature = bulletinBrowser;				
			}		
		}
		else if (newState.equals("views")) 
		{
			// Switch the browser mode
			bulletinBrowser.setMode("views");
			if (activeFeature != bulletinBrowser)
			{
				// Deactivate currently active feature and activate browser	
				activeFeature.deactivate();
				bulletinBrowser.activate(workspace,choicePanel,menu());
				activeFeature = bulletinBrowser;				
			}					
		}		
		else if (newState.equals("special")) 
		{
			// "special" selects the options panel and "members" selects the member panel; any
			// other state string is ignored.
			if (activeFeature != optionsFeature)
			{
				// Deactivate currently active feature and activate options feature
				activeFeature.deactivate();
				optionsFeature.activate(workspace,choicePanel,menu());
				activeFeature = optionsFeature;
			}
		}
		else if (newState.equals("members")) 
		{
			if (activeFeature != memberFeature)
			{
				// Deactivate currently active feature and activate member feature
				activeFeature.deactivate();
				memberFeature.activate(workspace,choicePanel,menu());
				activeFeature = memberFeature;
			}
		}
	}		
	
//---------------------------------------------------------------------------------------------------
//	ErrorStatus
//---------------------------------------------------------------------------------------------------
	public void ErrorStatus(boolean success) {
	}
	
//---------------------------------------------------------------------------------------------------
//	VerificationStatus
//---------------------------------------------------------------------------------------------------
	public void VerificationStatus(boolean validated) {
	    VerificationStatus(validated, null);
	}

//---------------------------------------------------------------------------------------------------
//	VerificationStatus
//---------------------------------------------------------------------------------------------------
	public void VerificationStatus(boolean validated,GroupDirectory directory) {
		
		// On success the group chooser opens first, then the push client connects with the
		// directory's current member and group ids and the web server address; on failure the
		// program quits through the same command as the quit confirmation.
		if(validated)
		{
			new ChooseGroupDialog(this,directory,true);
			ServiceRegistry registry = application.getServiceRegistry();
		
			// Set up and connect to the push server
			thePushClient = new PushCallback(this, registry);
			thePushClient.connect(directory.getCurrentMemberID(), directory.getCurrentGroupID(), IPInfo.getWebServerIPAddress() );
			System.out.println(" In Main Screen: Made the pushee");							
		}
		else
		{
			performCommand("quitYes", this);
		}
	}

//---------------------------------------------------------------------------------------------------
//	GroupStatus
//---------------------------------------------------------------------------------------------------
	public void GroupStatus(boolean success, int group, boolean firstTime) {

		// On success the browser for the group is created and registered for write tracking, the
		// menu panel is initialised, home is shown and the push channel switches to the group;
		// this relies on the push client that VerificationStatus created.
		if(success)
		{
			bulletinBrowser = new BulletinBrowser(group);
			addFeature(bulletinBrowser);
			
			// Update menu panel and change state to show browser
			theMenuPanel.initialize();
			changeState("home");		
			
			this.show();

			thePushClient.setChannel(group);
		}	
		else
		{
			// A first-time failure installs a fresh GroupDirectory and reopens verification at the
			// constructor's position; a later failure leaves everything as it is.
			if(firstTime)
			{
				GroupDirectory directory = new GroupDirectory();
				MainApp theApp = ((MainApp)Application.application());
				theApp.setGroupDirectory(directory);
			
				new VerificationDialog(this, (bounds().width/2) - 20, (bounds().height/2) + 42);
			}
		}
	}

//---------------------------------------------------------------------------------------------------
//	performCommand
//---------------------------------------------------------------------------------------------------		
	public void performCommand(String cmd, Object data) 
	{
		// The brand information is read on every command but is only used by the web help and
		// support branches.
		BrandInfo theInfo = new BrandInfo();	
		if (cmd.equals("trash")) 
		{
			// Trash is routed to whichever feature is active, with the caller's data passed
			// through unchanged.
			if (activeFeature != null) 
			{
				activeFeature.doTrash(data);
			}
		}
		else if (cmd.equals("DoQuit")) 
		{	
			// The dialog sends "quitYes" back to this target, which reaches doQuit only after the
			// user confirms.
			new YesNoDialog("Quit PeoplePost","Are you sure you want to quit?",this,"quitYes");
		}
		else if (cmd.equals("quitYes")) 
		{	
			doQuit();
		}
		else if (cmd.equals("DoAbout")) 
		{    
			new AboutDialog();
		}
		else if (cmd.equals("DoGetStarted")) 
		{
			new GettingStartedDialog();
		}
		else if (cmd.equals("DoWebHelp")) 
		{
			// The brand string, compared without regard to case, chooses which of two help pages
			// opens; support below uses the same rule.
			if(theInfo.brand().equalsIgnoreCase("BinaryLabsVersion"))
			{
				doWebHelp("http://www.product-site.example/pgs/ptut.htm");
			}	
			else
			{
				doWebHelp("http://www.product-site.example/pgs/ptut2.htm");
			}
		}
		else if (cmd.equals("DoSupport")) 
		{
			if(theInfo.brand().equalsIgnoreCase("BinaryLabsVersion"))
			{
				doWebHelp("http://www.product-site.example/pgs/psup.htm");
			}
			else
			{
				doWebHelp("http://www.product-site.example/pgs/psup2.htm");				
			}
		}
		else if (cmd.equals("setFont")) 
		{
			// The data is the chosen MenuItem, and its own data is the FontChange that buildMenu
			// attached to it.
			setFont(((MenuItem)data).data());
		}
	}
	
//---------------------------------------------------------------------------------------------------
//	addFeature. Registers a feature so that the writes it starts and finishes can be tracked.
//---------------------------------------------------------------------------------------------------
	private void addFeature(FSIFeature newFeature) 
	{
		// Each feature starts with an empty list; registering the same feature again replaces its
		// list and drops any ids being tracked.
		writeTable.put(newFeature, new Vector());			  
	}	

//---------------------------------------------------------------------------------------------------
//	startWriting. This method keeps track of any writes that start, and which feature is reponsible.
//---------------------------------------------------------------------------------------------------	
	public void startWriting(int id, FSIFeature feature) 
	{
		((Vector)writeTable.get(feature)).addElement(new Integer(id));
	}

//---------------------------------------------------------------------------------------------------
//	doneWriting. This method keeps track of any writes that stop, and which feature is reponsible.
//---------------------------------------------------------------------------------------------------
	public void doneWriting(int id, FSIFeature feature) {
		((Vector)writeTable.get(feature)).removeElement(new Integer(id));
	}

//---------------------------------------------------------------------------------------------------
//	buildMenu
//---------------------------------------------------------------------------------------------------
	private void buildMenu() 
	{
		// The menu bar is built entirely here and installed with setMenu at the end.
		Menu menuBar = new Menu(true);

    	//- File	
		Menu fileMenu = menuBar.addItemWithSubmenu("File").submenu();
		fileMenu.addItem("About", "DoAbout", this);
		fileMenu.addSeparator();
		fileMenu.addItem("Save",'S',"DoSave", this);
		fileMenu.addItem("Post", "DoPost", this);
		fileMenu.addItem("Print", 'P', "DoPrint", this);
		fileMenu.addItem("Quit",'Q',"DoQuit", this);

		// Index 1 is the separator, so the indices are About 0, Save 2, Post 3, Print 4 and Quit
		// 5; only About and Quit start enabled.
		fileMenu.itemAt(0).setEnabled(true);
		fileMenu.itemAt(2).setEnabled(false);
		fileMenu.itemAt(3).setEnabled(false);
		fileMenu.itemAt(4).setEnabled(false);
		fileMenu.itemAt(5).setEnabled(true);

	    //- Edit
		Menu editMenu = menuBar.addItemWithSubmenu("Edit").submenu();
		// Edit commands go to the application target chain, so they are handled by whichever
		// target in the chain accepts them, not by this window.
		editMenu.addItem("Cut",'X',"cut", TargetChain.applicationChain());
		editMenu.addItem("Copy",'C',"copy", TargetChain.applicationChain());
		editMenu.addItem("Paste",'V',"paste", TargetChain.applicationChain());

		editMenu.itemAt(0).setEnabled(true);
		editMenu.itemAt(1).setEnabled(true);
		editMenu.itemAt(2).setEnabled(true);

	    //- Font
		Menu fontCascadingMenu;
		Menu layoutMenu = menuBar.addItemWithSubmenu("Layout").submenu();
			layoutMenu.addItem("Insert Page",'A',"Add Page", this);
			layoutMenu.itemAt(0).setEnabled(false);
			
			MenuItem theFontItem = layoutMenu.addItemWithSubmenu("Font");
			fontCascadingMenu = theFontItem.submenu();
			
			// There is one item per font name the AWT toolkit reports; each FontChange sets only
			// the name and passes -1 for style and size.
			String[] theFontNames = Toolkit.getDefaultToolkit().getFontList();
			for (int i=0; i<theFontNames.length; i++) 
			{
				MenuItem fontItem = new MenuItem(theFontNames[i], "setFont", this);
				fontItem.setData(new FontChange(theFontNames[i], -1, -1));	
				fontCascadingMenu.addItemAt(fontItem, i);
			}
			// Font, Size and Style, like Insert Page, start disabled.
			theFontItem.setEnabled(false);
			
			MenuItem  theSizeItem = layoutMenu.addItemWithSubmenu("Size");
			Menu cascadingMenu = theSizeItem.submenu();
			// Six size items from 10 + 2*i: i=0 gives 10 and i=5 gives 20, each with no name and
			// style -1.
			for (int i=0; i<6; i++) 
	 		{
				MenuItem fontItem = new MenuItem(String.valueOf(10+ (2*i)), "setFont", this);
				fontItem.setData(new FontChange("null name", -1, 10 + (2*i)));	
				cascadingMenu.addItemAt(fontItem, i);
			}
			theSizeItem.setEnabled(false);
				
			MenuItem theStyleItem = layoutMenu.addItemWithSubmenu("Style");
			cascadingMenu  = theStyleItem.submenu();
				// The style items carry style codes 0, 1 and 2 for plain, bold and italic, with
				// size -1.
				MenuItem fontItem = new MenuItem("Plain", "setFont", this);
				fontItem.setData(new FontChange("null name", 0, -1));	
				cascadingMenu.addItemAt(fontItem, 0);
				fontItem = new MenuItem("Bold", "setFont", this);
				fontItem.setData(new FontChange("null name", 1, -1));	
				cascadingMenu.addItemAt(fontItem, 1);
				fontItem = new MenuItem("Italic", "setFont", this);
				fontItem.setData(new FontChange("null name", 2, -1));	
				cascadingMenu.addItemAt(fontItem, 2);   	
			theStyleItem.setEnabled(false);

	    //- Support
		Menu supportMenu = menuBar.addItemWithSubmenu("Support").submenu();
		supportMenu.addItem("Getting Started", "DoGetStarted", this);
		supportMenu.addItem("Web Tutorial", "DoWebHelp", this);
		supportMenu.addItem("Customer Support", "DoSupport", this);

		supportMenu.itemAt(0).setEnabled(true);
		supportMenu.itemAt(1).setEnabled(true);
		supportMenu.itemAt(2).setEnabled(true);
			   		
		setMenu(menuBar);
	}

//---------------------------------------------------------------------------------------------------
//	doQuit
//---------------------------------------------------------------------------------------------------
	private void doQuit() 
	{
		// Feature shutdown sits in its own try block, so an exception there is logged and the push
		// disconnect and exit still happen.
		try
		{
			// Deactivate the current active feature
			if (activeFeature != null)
			{
				activeFeature.doQuit();
			}

			// Deactivate the bulletin browser if it wasn't the active feature
			if ((bulletinBrowser != null) && (activeFeature != bulletinBrowser))
			{
				// The browser is shut down separately only when it is not the active feature, so
				// it is never asked to quit twice.
				bulletinBrowser.doQuit();
			}			
		}
		catch (Exception e)
		{
			System.err.println("Dag Nabbit! Something went wrong while quitting the active feature or the browser.");
			e.printStackTrace();
		}

		if (thePushClient != null )
		{
			thePushClient.disconnect();
		}

		// The window is disposed and the application stopped before System.exit; a
		// SecurityException from exit is ignored, so the method can return without the process
		// ending.
		dispose();
		Application.application().stopRunning();
		try 
		{
			System.exit(0);
		} catch (SecurityException e) {	}
	}
	
//---------------------------------------------------------------------------------------------------
//	setFont
//---------------------------------------------------------------------------------------------------
	private void setFont(Object theObject) 
	{
		// The font change is queued with performCommandLater on the application chain instead of
		// being applied during the menu callback.
		application.performCommandLater(TargetChain.applicationChain(), "setFont", theObject);
	}
	/**
	 * Always receptive, so service replies and pushes are always accepted.
	 */
	public boolean isReceptive()
	{	return true;	}

//---------------------------------------------------------------------------------------------------
//	Notify
//---------------------------------------------------------------------------------------------------
	public void Notify(int id, String name, Object data)
	{	
		// Only Bulletin data is handled; it is marked as just pushed and passed on with the
		// request id, and it is dropped if no browser exists yet.
		if(data instanceof Bulletin)
		{
			if (bulletinBrowser != null) 
			{
				((Bulletin)data).setJustPushed(true);
				bulletinBrowser.pushBulletin(id, (Bulletin)data);
			}
		}
	}

//---------------------------------------------------------------------------------------------------
//	setWindowTitle
//---------------------------------------------------------------------------------------------------
	public void setWindowTitle(String theGroup)
	{
		// The group name is appended to a fixed title, replacing the title that setUp set.
		setTitle("PeoplePost Online Service Version 1.0 - " + theGroup);
	}

//---------------------------------------------------------------------------------------------------
//	frame
//---------------------------------------------------------------------------------------------------
	public FoundationFrame frame()
	{
		// The cast assumes the underlying AWT window is a FoundationFrame.
		return (FoundationFrame)awtWindow;
	}

	public boolean isEditorOpen()
	{
		// Both queries forward to the browser, so they need GroupStatus to have created it.
		return(bulletinBrowser.isEditorOpen());
	}
	
	public boolean saveInProgress()
	{
		return(bulletinBrowser.saveInProgress());
	}
	
	public void doWebHelp(String theURL)
	{
		int    theErr;

		System.out.println("");
		System.out.println("*** Launching a URL: ");
		// A non-zero result from launchURL is only printed; the user sees no dialog.
		theErr = FileRegistry.launchURL(theURL, 0, null);
		if(theErr != 0)
		{
			System.out.println("can't launch browser, theErr=" + theErr);
		}
	}
	
//---------------------------------------------------------------------------------------------------
//	windowClosing
//---------------------------------------------------------------------------------------------------
	public void windowClosing(WindowEvent e) 
	{
		// Closing the window quits at once through doQuit, without the confirmation that the Quit
		// menu item asks for.
		doQuit();
	}
}
