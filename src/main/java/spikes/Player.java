package spikes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * This class, Player, is concerned with displaying the player sprite, which is the main character. The player is also the source of collision detection between every other class.
 */
public class Player {
    
    /**
     * Constructor.
     */
    public Player(int x, int y, int h, int w, Component comp){
        // The parameters put h before w; Spikes passes 32, 16, so the player is 16 wide and 32
        // tall.
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.comp = comp;
        
    }
    
    private int x;
    private int y;
    private int w;
    private int h;
    private int points = 0;
    private Component comp;
    /**
     * Only the mob collision methods set this and nothing here clears it, so game over lasts until
     * the program exits.
     */
    private boolean gameOver;
    
    /**
     * The accessor functions getX and getY refer to the location of the player sprite, 
     * and this data is used in the Spikes class to keep the player from moving past the window edges.
     */
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
    
    /**
     * getGameOver reports whether the player has collided with a mob, in which case the game over screen is displayed.
     * 
     * @return true once the player has collided with a mob, otherwise false
     */
    
    public boolean getGameOver(){
        if(gameOver == true){
            return true;
        }
        else{
            return false;
        }
    }
    
    /**
     * The method moveUp makes the player sprite to be translated upwards. 
     * The other three similar methods display repective changes in the vertical axis and the horizontal axis.
     */
    
    public void moveUp(){
        // Each step is one 16 pixel cell with no bounds check; Spikes keeps the player in the
        // window by moving it no further at an edge.
        y -= 16;
    }
    
    public void moveDown(){
        y += 16;
    }
    
    public void moveRight(){
        x += 16;
    }
    
    public void moveLeft(){
        x -= 16;
    }
    
    /**
     * @param item1
     */
    public void colisionItem_01(Item_01 item1){
        // Rectangle.intersects needs real overlap, so touching edges do not count; an item at
        // (208,32) under a player at (208,0) that is 32 tall is not collected.
        Rectangle itemRect1 = new Rectangle(item1.getX(), item1.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(itemRect1)){
            // The new spot is random and may again lie under the player, scoring another 10 on the
            // next check.
            item1.createLocation();
            points += 10;
            Sound.sound2.play();
        }
    }
    
    public void colisionItem_02(Item_02 item2){
        Rectangle itemRect2 = new Rectangle(item2.getX(), item2.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(itemRect2)){
            item2.createLocation();
            points += 10;
            Sound.sound2.play();
        }
    }
    
    public void colisionItem_03(Item_03 item3){
        Rectangle itemRect3 = new Rectangle(item3.getX(), item3.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(itemRect3)){
            item3.createLocation();
            points += 10;
            Sound.sound2.play();
        }
    }
    
    /**
     * @param mob1
     */
    public void colisionMob_01(Mob_01 mob1){
        // Each mob is checked on its own, so touching two mobs in one tick starts the explosion
        // sound twice.
        Rectangle mobRect1 = new Rectangle(mob1.getX(), mob1.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(mobRect1)){
            gameOver = true;
            Sound.sound3.play();
        }
    }
    
    public void colisionMob_02(Mob_02 mob2){
        Rectangle mobRect2 = new Rectangle(mob2.getX(), mob2.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(mobRect2)){
            gameOver = true;
            Sound.sound3.play();
        }
    }
    
    public void colisionMob_03(Mob_03 mob3){
        Rectangle mobRect3 = new Rectangle(mob3.getX(), mob3.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(mobRect3)){
            gameOver = true;
            Sound.sound3.play();
        }
    }
    
    public void colisionMob_04(Mob_04 mob4){
        Rectangle mobRect4 = new Rectangle(mob4.getX(), mob4.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(mobRect4)){
            gameOver = true;
            Sound.sound3.play();
        }
    }
    
    public void colisionMob_05(Mob_05 mob5){
        Rectangle mobRect5 = new Rectangle(mob5.getX(), mob5.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(mobRect5)){
            gameOver = true;
            Sound.sound3.play();
        }
    }
    
    public void colisionMob_06(Mob_06 mob6){
        Rectangle mobRect6 = new Rectangle(mob6.getX(), mob6.getY(), 16, 16);
        Rectangle playerRect = new Rectangle(x, y, w, h);
        
        if(playerRect.intersects(mobRect6)){
            gameOver = true;
            Sound.sound3.play();
        }
    }
    
    public void paint(Graphics g){
        g.drawImage(Toolkit.getDefaultToolkit().getImage("Pixelator001/player.png"), x, y, comp);
        g.setColor(Color.black);
        // 24 is the text baseline, so the score sits just below the top edge.
        g.drawString("Highscore: "+""+points+"", 16, 24);
        if(gameOver == true){
            // Drawn after the player sprite so the explosion covers it.
            g.drawImage(Toolkit.getDefaultToolkit().getImage("Pixelator001/explosion.png"), x, y, comp);
        }
    }
}
