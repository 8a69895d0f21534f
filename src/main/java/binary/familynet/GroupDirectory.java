package binary.familynet;

import netscape.util.Hashtable;
import netscape.util.Vector;

/**
 * Keeps the group list as a flat Vector of strings, four entries per group: ID, name, current
 * size, max size. The current group and member are tracked here for the whole application.
 */
public class GroupDirectory extends AsynchronouslySavable {
	
	private Vector groupVector;
    private Hashtable groups = new Hashtable();
    private int currentGroupID = -1; //current group that is selected throughout the application
    					// (it keeps track of the group the user is navigating in)
    private int currentMemberID = -1; //current member that is selected (normally the initial logged in member)
  
	
	public GroupDirectory(String GroupName) {
     }
     
     public GroupDirectory() {
     	groupVector = new Vector();
     }

	public int getSizeOfParts() {
		return 0;
	}
  
  	public Vector getGroups(){
  		return groupVector;
  	}
     
     public int getCurrentGroupID(){
     	return currentGroupID;
     }
     
     
     public int getCurrentMemberID(){
     	return currentMemberID;
     }
     
     public int getCurrentSize(){
     	String groupIDText = String.valueOf(currentGroupID);
     	String currentSize = "0";
     	
         // The current group ID is looked up as text among the IDs, every fourth entry; its size
         // sits two entries after it. An unknown ID prints a message and yields 0.
         int i = groupVector.indexOf(groupIDText);
         while (i > -1 && i % 4 != 0) i = groupVector.indexOf(groupIDText, i + 1);
         if (i > -1) {
         	currentSize = (String) groupVector.elementAt(i+2);
         } else {
			System.out.println("Invalid current group ID = " + currentGroupID);
		 }
		 
		 return Integer.parseInt(currentSize);
     }

	public int getMaxSize() {

		String groupIDText = String.valueOf(currentGroupID);
		String maxSize = "0";

		// Max size sits three entries after the group ID. Unknown IDs give 0, including the
		// initial -1.
		int i = groupVector.indexOf(groupIDText);
		while (i > -1 && i % 4 != 0) i = groupVector.indexOf(groupIDText, i + 1);
		if (i > -1) {
			maxSize = (String) groupVector.elementAt(i + 3);
		} else {
			System.out.println("Invalid current group ID = " + currentGroupID);
		}

		return Integer.parseInt(maxSize);
	}
	
	

     public  Group getGroup (int id){
         return (Group) groups.get(new Integer(id));
    }
     
     public void setGroupVector(Vector gVector){
     	groupVector = gVector;
     }

    public void setGroupList(String groupList) {

    	Vector groupInfo= new Vector();
      	    	
    	String field = "";
    	
    	// Every '*' ends a field, so "3*Home*120*500*" gives ["3","Home","120","500"]. Text after
    	// the last '*' is dropped.
    	for(int i = 0; i < groupList.length(); i++){
    		if(groupList.charAt(i) == '*'){
    			groupInfo.addElement(field);
    			field = "";
    		} else {
    			field = field +  groupList.charAt(i);
    		}
    	}
    	
    	// Steps one four-field record at a time and needs at least the ID and name.
    	// Integer.valueOf throws if an ID is not numeric.
    	for (int i = 0; i < groupInfo.size() - 1; i = i+4) {
			String key = (String) groupInfo.elementAt(i);
			String value = (String) groupInfo.elementAt(i + 1);
			
			Integer id = Integer.valueOf(key);
			
			Group group = new Group(id.intValue(), value);
			groups.put(id, group);
		}

    	groupVector = groupInfo;	//set our global member groupVector to the contents
									// of this one (this is for handling of the current and max sizes)
    }
    
    public void setCurrentGroupID(int groupID){
    	currentGroupID = groupID;
    }
    
    public void setCurrentMemberID(int memberID){
    	currentMemberID = memberID;
    }


	public void updateSize(Vector sizes) {
		String groupIDText = String.valueOf(currentGroupID);

		int i = groupVector.indexOf(groupIDText);
		while (i > -1 && i % 4 != 0) i = groupVector.indexOf(groupIDText, i + 1);
		if (i > -1) {
			// sizes holds the current size at 0 and the max size at 1.
			String size = (String) sizes.elementAt(0);
			groupVector.setElementAt(size, i + 2);
			String maxSize = (String) sizes.elementAt(1);
			groupVector.setElementAt(maxSize, i + 3);
		} else {
			System.out.println("Invalid current group ID = " + currentGroupID);
		}
		
	}

}
