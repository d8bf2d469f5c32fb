/*
 * Posted by DragPreview to run an unforced updatePreview later on the container's thread.
 */
package unnamed;

class RefreshRunnable implements Runnable {
   
       final DragPreview owner;
       
       RefreshRunnable(DragPreview dragPreview) {
        this.owner = dragPreview;
    }

    @Override 
       public void run() { 
           owner.updatePreview(false); 
       } 
   }
