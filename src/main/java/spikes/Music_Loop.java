package spikes;

import java.awt.Rectangle;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * This class, Music_Loop, is concerned with replaying the background music at a fixed interval.
 * 
 * To accomplish the timed playing of the sound, a Point_01 is used as the marker the loop has to reach. 
 */
public class Music_Loop {
    
    /**
     * Constructor.
     */
    
    public Music_Loop(int x, int y, int w, int h){
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
    
    private int x;
    private int y;
    private int w;
    private int h;

    /*
     * Advances the loop by one step per game tick; it is never drawn, so the movement is unnoticeable to the player.
     */
    
    public void move(){
        // One pixel per tick; at 200 ms per tick, going from -100 to 399 takes 499 ticks, about
        // 100 seconds.
        y += 1;
    }
    
    /**
     * Plays the music again and resets the loop once it reaches the given point.
     * 
     * @param point 
     */
    public void loop(Point_01 point){
        Rectangle pointRect = new Rectangle(point.getX(), point.getY(), 2, 2);
        Rectangle loopRect = new Rectangle(x, y, w, h);
        
        if(pointRect.intersects(loopRect)){
           Sound.sound1.play();
           // Going back to the starting value of -100 used in Spikes makes every interval the same
           // length.
           x = 0;
           y = -100;
        }
        
    }
    
}
