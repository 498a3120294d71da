package spikes;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * This class, Point_01, is the fixed marker that the Music_Loop has to reach before the background music plays again.
 */
public class Point_01 {
    
    /**
     * Constructor.
     */
    public Point_01(int x, int y){
        this.x = x;
        this.y = y;
    }
    
    private int x;
    private int y;
    
    /**
     * The accessor functions getX and getY refer to the location of the marker, 
     * and this data is used in the Music_Loop class to check whether the loop has reached it.
     */
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
}
