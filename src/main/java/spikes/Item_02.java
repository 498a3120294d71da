package spikes;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * This class, Item_02, is concerned with displaying the coin item sprite, and giving it a random location.
 */
public class Item_02 {
    
    /**
     * Constructor.
     * 
     * @param comp
     */
    public Item_02(Component comp){
        // comp is kept as the image observer passed to drawImage in paint.
        this.comp = comp;
    }
    
    private Component comp;
    
    private int x;
    private int y;

    /**
     * The accessor functions getX and getY refer to the location of the item sprite, 
     * and this data is used in the respective Player class to undergo collision detection.
     */
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
    
    /*
     * x and y are multiples of 16, so the item lines up with the 16 pixel grid.
     */
    
    public void createLocation(){
        // Math.random() is below 1, so the cell is 0 to 19 and the position 0 to 304; for example
        // 0.73*20 truncates to 14, giving 224.
        x = 16*(int)(Math.random()*(20));
        y = 16*(int)(Math.random()*(20));
        
    }
    
    public void paint(Graphics g){
        // comp is notified to repaint once the image finishes loading.
        g.drawImage(Toolkit.getDefaultToolkit().getImage("Pixelator001/item.png"), x, y, comp);
    }
}
