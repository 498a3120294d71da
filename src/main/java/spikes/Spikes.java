package spikes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Spikes is a pixelated videogame in which the user must survive the moving mobs while collecting items. More immediately, the user controls the player sprite using W, A, S, and D or the arrow keys for directional movement, Enter is used to pause and unpause the game, and Escape quits.
 *
 * The class Spikes is concerned with setting the components together (and can essentially be reguarded as the "Main" class of the program). Meanwhile, each Spikes class is concerned with each individual functionality that is set together in the Spikes class.
 * The Player class is concerned with the player.
 * The Item_01, Item_02, and Item_03 classes are concerned the items.
 * The Mob_01, Mob_02, Mob_03, Mob_04, Mob_05, and Mob_06 classes are concerned with the six mobs.
 * The Music_Loop class is concerned with replaying the background music. More indirectly, the Point_01 class is used for checking the playtime of the music.
 * 
 */
public class Spikes extends JFrame implements KeyListener, Runnable {
    
     /**
     * Constructor.
     */
    public Spikes(String title){
        super(title);
        setFocusable(true);
        addKeyListener(this);
        
        // Field initializers run before this body, so the items already exist here.
        item1.createLocation();
        item2.createLocation();
        item3.createLocation();
    }
    
    private static final long serialVersionUID = 0L;
    
    private Sound sound;
    
    /**
     * Starting positions are multiples of 16 so the wall tests meet the edges exactly; mob3 at
     * x=384 turns left on its first step.
     */
    private Mob_01 mob1 = new Mob_01(256, 128, this);
    private Mob_02 mob2 = new Mob_02(128, 256, this);
    private Mob_03 mob3 = new Mob_03(384, 16, this);
    private Mob_04 mob4 = new Mob_04(16, 384, this);
    private Mob_05 mob5 = new Mob_05(0, 64, this);
    private Mob_06 mob6 = new Mob_06(384, 336, this);
    
    private Item_01 item1 = new Item_01(this);
    private Item_02 item2 = new Item_02(this);
    private Item_03 item3 = new Item_03(this);
    
    /**
     * Arguments are x, y, h, w: the player is 16 wide and 32 tall and starts at the top edge.
     */
    private Player player = new Player(208,0, 32, 16, this);
    
    /**
     * This start of -100 matches the reset value in Music_Loop, so the first music interval is as
     * long as the later ones.
     */
    private Music_Loop loop = new Music_Loop(0, -100, 2, 2);
    private Point_01 point = new Point_01(0, 400);
    
    private boolean pause;
    private boolean up;
    private boolean down;
    private boolean right;
    private boolean left;
    
    /**
     * Paint is a modifier, taking the programmer inputed components and literally draws them on to the JFrame.
     * 
     * @param g
     */
    @Override
    public void paint(Graphics g){
        // Drawn first so the background added in main lies under the sprites.
        super.paint(g);
        item1.paint(g);
        item2.paint(g);
        item3.paint(g);
        mob1.paint(g);
        mob2.paint(g);
        mob3.paint(g);
        mob4.paint(g);
        mob5.paint(g);
        mob6.paint(g);
        player.paint(g);
        g.setColor(Color.white);
        g.drawString("Music by Rowan Ashbury", 16, 384);
        
        if(player.getGameOver() == true){
            // Drawn last so it lies over everything else.
            g.drawImage(Toolkit.getDefaultToolkit().getImage("Pixelator001/gameOver.png"), 0, 0, this);
        }
    }
    
    /**
     * The dynamics and collision of the classes come into play at this method. At a period of 200ms, it checks for which keys are being pressed: any that are will move the player sprite as desired, unless the game is paused or over. Furthermore, the mob movement and the collision checks are executed.
     */
   
    @Override
    public void run(){
        while(true){
            
            // The music loop advances even while paused or after game over, so the music keeps its
            // timing.
            loop.move();
            loop.loop(point);
            
            if(player.getGameOver() == false && pause == false){
                // Mobs move before the player and collisions are tested afterwards, so only
                // positions at the end of the tick count.
                mob1.moveMob_01();
                mob2.moveMob_02();
                mob3.moveMob_03();
                mob4.moveMob_04();
                mob5.moveMob_05();
                mob6.moveMob_06();
                
                // The edges are tested on every tick as well, since a held key sends no new press
                // before the player reaches them.
                if(up == true && player.getY() > 0){
                    player.moveUp();
                }
                if(down == true && player.getY() < 384-16){
                    player.moveDown();
                }
                if(right == true && player.getX() < 384){
                    player.moveRight();
                }
                if(left == true && player.getX() > 0){
                    player.moveLeft();
                }
                
                player.colisionItem_01(item1);
                player.colisionItem_02(item2);
                player.colisionItem_03(item3);
                player.colisionMob_01(mob1);
                player.colisionMob_02(mob2);
                player.colisionMob_03(mob3);
                player.colisionMob_04(mob4);
                player.colisionMob_05(mob5);
                player.colisionMob_06(mob6);
                
                // Repainting only happens here, so while paused or after game over the loop
                // redraws nothing; the tick that ends the game still repaints to show the game
                // over image.
                repaint();
            }
            try {
                // 200 ms per tick gives five steps per second.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                Logger.getLogger(Spikes.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * The main function can be boiled down to three things, as follows.
     * The first concern of the main function is to set the initial location and size of the JFrame screen. This is done through the simple commands of setLocation, setSize, etc.
     * The second concern is to add the background texture, which is accomplished by the command spike.add, and to start the music.
     * The third and final concern to be addressed of main is to start the game loop on its own thread, which constantly updates and repaints the positions and states of the game objects.
     * 
     * @param args 
     */
    public static void main(String[] args) {
        Spikes spike = new Spikes("Spikes");
        spike.add(new Texture_Window());
        Sound.sound1.play();
        // setUndecorated must be called before the frame is displayable, so it has to come before
        // setVisible.
        spike.setUndecorated(true);
        spike.setLocation(300, 200);
        spike.setSize(400, 400);
        spike.setVisible(true);
        spike.setDefaultCloseOperation(EXIT_ON_CLOSE);
        // The game loop runs on its own thread, started once the window is visible.
        new Thread(spike).start();
    }

    /**
     * A keyListener is anything being pressed on the keyboard. The class Spikes implements a keyListener, and thus the following methods have been made.
     * A movement key is ignored when the player is already at the matching window edge. The key values are the following:
     * Enter is 10
     * Escape is 27
     * W is 87
     * A is 65
     * S is 83
     * D is 68
     * Up arrow is 38
     * Right arrow is 39
     * Down arrow is 40
     * Left arrow is 37
     * 
     * @param e
     */
    
    @Override
    public void keyPressed(KeyEvent e){
        
        if(e.getKeyCode() == KeyEvent.VK_ENTER){
            pause = !pause;
        }
        
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
            System.exit(0);
        }
        
        if(e.getKeyCode() == KeyEvent.VK_W){
            // Each direction key clears the others, so the player moves along one axis per tick.
            up = true;
            left = false;
            down = false;
            right = false;
            
            if(player.getY() == 0){
                up = false;
            }
        }
        if(e.getKeyCode() == KeyEvent.VK_A){
            left = true;
            up = false;
            down = false;
            right = false;
            
            if(player.getX() == 0){
                left = false;
            }
        }
        if(e.getKeyCode() == KeyEvent.VK_S){
            down = true;
            up = false;
            left = false;
            right = false;
            
            // 384-16 is 368, where the bottom of the 32 pixel tall player reaches 400.
            if(player.getY() == 384-16){
                down = false;
            }
        }
        if(e.getKeyCode() == KeyEvent.VK_D){
            right = true;
            up = false;
            left = false;
            down = false;
            
            // At 384 the right side of the 16 pixel wide player reaches 400.
            if(player.getX() == 384){
                right = false;
            }
        }
        
        if(e.getKeyCode() == KeyEvent.VK_UP){
            up = true;
            left = false;
            down = false;
            right = false;
            
            if(player.getY() == 0){
                up = false;
            }
        }
        if(e.getKeyCode() == KeyEvent.VK_LEFT){
            left = true;
            up = false;
            down = false;
            right = false;
            
            if(player.getX() == 0){
                left = false;
            }
        }
        if(e.getKeyCode() == KeyEvent.VK_DOWN){
            down = true;
            up = false;
            left = false;
            right = false;
            
            if(player.getY() == 384-16){
                down = false;
            }
        }
        if(e.getKeyCode() == KeyEvent.VK_RIGHT){
            right = true;
            up = false;
            left = false;
            down = false;
            
            if(player.getX() == 384){
                right = false;
            }
        }
        
    }
    
    /**
     * keyReleased stops the player sprite from moving once any key is released, and plays the move sound.
     * 
     * @param e
     */

    @Override
    public void keyReleased(KeyEvent e){
        // Any key release stops all movement, including releasing Enter or a key other than the
        // one still held.
        up = false;
        down = false;
        left = false;
        right = false;
        
        // The move sound plays on every key release, not only on movement keys.
        Sound.sound4.play();
    }
    
    /**
     * keyTyped is here as it is a requirement when implementing a keyListener, but it isn't used for any means of importance.
     * 
     * @param e
     */
    @Override
    public void keyTyped(KeyEvent e){}
}
